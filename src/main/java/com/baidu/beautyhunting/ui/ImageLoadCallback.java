/*
 * Puts an image into a pager page when ImageLoader finishes loading it and switches the view to
 * FIT_CENTER. The start, failure and cancel callbacks do nothing, so the page keeps its
 * placeholder in those cases.
 */
package com.baidu.beautyhunting.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class ImageLoadCallback implements ImageLoadingListener {
    ImageLoadCallback(ImagePagerAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // A null bitmap leaves the view's current image and scale type unchanged.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    @Override
    public final void onLoadingFailed(String url, View view, FailReason fail) {
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }

    final ImagePagerAdapter adapter;

    private final ImageView imageView;
}
