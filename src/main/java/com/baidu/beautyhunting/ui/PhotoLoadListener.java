package com.baidu.beautyhunting.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.ImageUrlCache;
import com.baidu.beautyhunting.util.ToastQueue;

public final class PhotoLoadListener implements com.b.a.b.a.c {

	final FullScreenImageFragment owner;

	ImageView imageView;

	public PhotoLoadListener(FullScreenImageFragment fragment,
			ImageView iImageView) {
		owner = fragment;
		this.imageView = iImageView;
	}

	@Override
	public final void a() {
		if (owner.currentIndex == (Integer) imageView.getTag()) {
			owner.setLoadingVisible(true);
		}
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		imageView.setImageResource(R.drawable.image_noeye);
	}

	@Override
	public final void a(final Bitmap bitmap) {
		if (bitmap != null) {
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setImageBitmap(bitmap);
			owner.setLoadingVisible(false);
		}
	}

	@Override
	public final void a(com.b.a.b.a.a_2 failReason, final String uri) {
		ImageUrlCache.getInstance().removeUrl(uri, "selftimerandroid_image");
		owner.setLoadingVisible(false);
		ToastQueue.showToast(R.string.img_load_fail);
	}

	@Override
	public final void b() {
		owner.setLoadingVisible(false);
	}
}
