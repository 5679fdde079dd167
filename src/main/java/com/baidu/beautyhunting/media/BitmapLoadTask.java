package com.baidu.beautyhunting.media;

import android.graphics.Bitmap;

/**
 * Hands a bitmap to the image view when run.
 */
final class BitmapLoadTask implements Runnable {
    /**
     * The view.
     */
    final ImageViewTouchBase view;

    /**
     * The bitmap.
     */
    private final Bitmap bitmap;

    /**
     * Whether the bitmap should be centered within the image view.
     */
    private final boolean center;

    /**
     * Whether to transition smoothly.
     */
    private final boolean animate;

    /**
     * The constructor.
     * 
     * @param ivtb the view
     * @param bitmap the bitmap
     * @param center center
     * @param animate smoothly
     */
    BitmapLoadTask(ImageViewTouchBase ivtb, Bitmap bitmap, boolean center, boolean animate) {
        this.view = ivtb;
        this.bitmap = bitmap;
        this.center = center;
        this.animate = animate;
    }

    @Override
    public final void run() {
        // All three arguments were fixed at construction. Running this later passes them unchanged
        // to showBitmap, so the call can be posted and deferred.
        view.showBitmap(bitmap, center, animate);
    }
}
