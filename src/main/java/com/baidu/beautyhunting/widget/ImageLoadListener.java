package com.baidu.beautyhunting.widget;

import android.graphics.Bitmap;

/**
 * Passed to imageLoader.a. Only a(Bitmap) does any work.
 */
final class ImageLoadListener implements com.b.a.b.a.c {
	final ImageGridAdapter adapter;

	ImageLoadListener(ImageGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void a() {

	}

	@Override
	public final void a(Bitmap bitmap) {
		// Only a non-null bitmap arriving while aspectRatio is still -1 resizes the grid. Later
		// ones change nothing.
		if (bitmap != null && adapter.aspectRatio == -1) {
			adapter.aspectRatio = (double) bitmap.getWidth()
					/ (double) bitmap.getHeight();
			adapter.resizeItems(adapter.aspectRatio);
		}
	}

	@Override
	public final void a(com.b.a.b.a.a_2 reason, String message) {
	}

	@Override
	public final void b() {
	}
}
