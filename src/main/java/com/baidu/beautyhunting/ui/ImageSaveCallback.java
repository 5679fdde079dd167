/*
 * Handles image loader events for one image download. It toasts when loading starts. On completion
 * it saves the bitmap to the app image directory, adds it to the media store and queues a toast
 * with the saved path, or a failure message. On failure it toasts and replaces the URL in the
 * shared cache.
 */
package com.baidu.beautyhunting.ui;

import android.graphics.Bitmap;
import android.view.View;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;


import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.AppUrls;
import com.baidu.beautyhunting.model.ImageUrlCache;
import com.baidu.beautyhunting.util.BitmapUtil;
import com.baidu.beautyhunting.util.ToastQueue;

final class ImageSaveCallback implements ImageLoadingListener
{
    /**
     * Must be assigned before loading completes, because the saved image name is built from it.
     */
    public String fileName;

    final PhotoFlowFragment owner;

    private ImageSaveCallback(PhotoFlowFragment fragment)
    {
        owner = fragment;
    }

    /**
     * The byte argument is ignored; this constructor only opens the private one to the package.
     */
    ImageSaveCallback(PhotoFlowFragment fragment, byte byte0)
    {
        this(fragment);
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view)
    {
        ToastQueue.showToastIfEnabled(owner, R.string.img_download_start);
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap)
    {
        String imageName = PhotoFlowFragment.buildImageName(fileName);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The name is appended straight after the base directory string, with no separator
        // inserted between them.
        String filePath = (new StringBuilder(String.valueOf(AppUrls.imageBaseUrl))).append(imageName).toString();
        long savedSize = BitmapUtil.saveBitmap(bitmap, AppUrls.imageBaseUrl, imageName);
        String message;
        // A saved size of zero or less counts as failure, so nothing is added to the media store.
        if (savedSize <= 0L)
        {
            message = owner.context.getString(R.string.img_download_fail);
        } else
        {
            PhotoFlowFragment.insertImageToMediaStore(owner.context.getContentResolver(), imageName, filePath, width, height, savedSize);
            message = owner.context.getString(R.string.img_download_done, new Object[] {
                filePath
            });
        }
        ToastQueue.enqueueToast(message);
    }

    @Override
    public final void onLoadingFailed(String url, View view, FailReason reason)
    {
        ToastQueue.showToastIfEnabled(owner, R.string.img_download_fail);
        // Swaps the failed URL in the shared cache for a fixed replacement string.
        ImageUrlCache.getInstance().replaceUrl(url, "selftimerandroid_image");
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view)
    {
    }
}
