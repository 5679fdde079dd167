/*
 * Handles a choice in the share dialog that SharePicClickListener builds. It gets the disk-cached
 * file for imagePath from the image loader and encodes the stored thumbnail with
 * BitmapUtil.toJpegBytes. It then passes both to WeChatShare.shareImage together with the index of
 * the chosen item.
 */
package com.baidu.beautyhunting.ui;

import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.baidu.beautyhunting.util.BitmapUtil;
import com.baidu.beautyhunting.util.WeChatShare;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

final class ShareDialogClickListener
  implements DialogInterface.OnClickListener
{
  private final Bitmap bitmap;
  private final String imagePath;
  final SharePicClickListener picker;
  private final WeChatShare shareManager;

  ShareDialogClickListener(SharePicClickListener picker, String imagePath, Bitmap bitmap, WeChatShare shareManager)
  {
    this.picker = picker;
    this.imagePath = imagePath;
    this.bitmap = bitmap;
    this.shareManager = shareManager;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    File imageFile = ImageLoader.getInstance().getDiskCache().get(this.imagePath);
    byte[] thumbBytes = BitmapUtil.toJpegBytes(this.bitmap);
    // which is the index of the item picked from R.array.share_weixin, passed on unchanged.
    this.shareManager.shareImage(imageFile.getAbsolutePath(), thumbBytes, which);
  }
}
