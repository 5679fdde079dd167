/*
 * Passes the first loaded bitmap's width-to-height ratio back to ImageGridAdapter so that the grid
 * can be resized to match.
 */
package com.baidu.beautyhunting.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Passed to imageLoader.displayImage. Only onLoadingComplete does any work.
 */
final class ImageLoadListener implements ImageLoadingListener {
	final ImageGridAdapter adapter;

	ImageLoadListener(ImageGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		// Runs only while no ratio is known yet, whether from here or from the adapter's cache
		// path. For example, an 800×600 bitmap gives 1.333, so items become 1.333 times as wide as
		// tall. A null bitmap is skipped.
		if (bitmap != null && adapter.aspectRatio == -1) {
			adapter.aspectRatio = (double) bitmap.getWidth()
					/ (double) bitmap.getHeight();
			adapter.resizeItems(adapter.aspectRatio);
		}
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason reason) {
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
	}
}
