package com.baidu.beautyhunting.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Only the bitmap callback does anything; the other callbacks are empty.
 */
final class ImageLoadCallback implements com.b.a.b.a.c {
    ImageLoadCallback(ImagePagerAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void a(Bitmap bitmap) {
        // A null bitmap leaves the placeholder scaled CENTER_INSIDE. A real bitmap switches the
        // view to FIT_CENTER.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    @Override
    public final void a(com.b.a.b.a.a_2 fail, String url) {
    }

    @Override
    public final void b() {
    }

    final ImagePagerAdapter adapter;

    private final ImageView imageView;
}
