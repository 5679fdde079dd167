/*
 * Image-loader callbacks for one page of the full-screen pager: each event sets the page's
 * placeholder, scale type or bitmap and turns the owner fragment's loading indicator on or off.
 */
package com.baidu.beautyhunting.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;


import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.ImageUrlCache;
import com.baidu.beautyhunting.util.ToastQueue;

public final class PhotoLoadListener implements ImageLoadingListener {

	final FullScreenImageFragment owner;

	ImageView imageView;

	public PhotoLoadListener(FullScreenImageFragment fragment,
			ImageView iImageView) {
		owner = fragment;
		this.imageView = iImageView;
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
		// The view's Integer tag is compared with currentIndex, so only the page being shown turns
		// the indicator on, while the complete, failed and cancelled paths turn it off.
		if (owner.currentIndex == (Integer) imageView.getTag()) {
			owner.setLoadingVisible(true);
		}
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		imageView.setImageResource(R.drawable.image_noeye);
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, final Bitmap bitmap) {
		// A null bitmap leaves both the placeholder and the loading indicator as they are.
		if (bitmap != null) {
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setImageBitmap(bitmap);
			owner.setLoadingVisible(false);
		}
	}

	@Override
	public final void onLoadingFailed(final String uri, View view, FailReason failReason) {
		// The failed uri goes to ImageUrlCache.replaceUrl with the same string key that
		// SessionAdapter passes to getSizedUrl.
		ImageUrlCache.getInstance().replaceUrl(uri, "selftimerandroid_image");
		owner.setLoadingVisible(false);
		ToastQueue.showToast(R.string.img_load_fail);
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
		owner.setLoadingVisible(false);
	}
}
