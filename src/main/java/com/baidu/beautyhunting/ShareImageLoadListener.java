/*
 * Follows the image loader's load of the picture to share: only a completed load calls
 * ShareActivity.markPicReady, a failed one shows a toast, and a start or cancel does nothing.
 */
package com.baidu.beautyhunting;

import android.graphics.Bitmap;
import android.view.View;

import com.baidu.beautyhunting.util.ToastQueue;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * The picture to share: sharing is allowed once it has loaded (and so sits in the disk cache).
 */
final class ShareImageLoadListener implements ImageLoadingListener {
    final ShareActivity activity;

    ShareImageLoadListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        ShareActivity.markPicReady(activity);
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason reason) {
        // A failure never calls markPicReady, so this load leaves the picture not ready.
        ToastQueue.showToast(R.string.img_load_fail);
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
