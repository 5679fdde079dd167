/*
 * Dialog handler that shares a photo. It fetches the file for url from the image loader's disk
 * cache, compresses the bitmap to JPEG bytes, and passes the file path, the bytes and the chosen
 * item index to the callback's shareImage. The image must already be in the disk cache, since the
 * returned file is used directly.
 */
package com.baidu.beautyhunting.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.graphics.Bitmap;

import com.baidu.beautyhunting.util.BitmapUtil;
import com.baidu.beautyhunting.util.WeChatShare;

import java.io.File;

final class SaveImageClickListener implements OnClickListener {
    final PhotoFlowFragment owner;
	private final Bitmap bitmap;
    private final String url;
    private final WeChatShare callback;
	
	SaveImageClickListener(PhotoFlowFragment owner, String url, Bitmap bitmap, WeChatShare callback) {
        this.owner = owner;
        this.url = url;
        this.bitmap = bitmap;
        this.callback = callback;
    }
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
        File image = com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache().get(url);
        byte[] data = BitmapUtil.toJpegBytes(bitmap);
        callback.shareImage(image.getAbsolutePath(), data, which);
    }
}
