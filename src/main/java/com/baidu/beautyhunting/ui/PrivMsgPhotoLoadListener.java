/*
 * Wraps the fragment's image listener for photo bubbles. Every callback is forwarded to the
 * delegate first. A finished load is applied only if the ImageView is still tagged with this
 * load's URL. Own photos are shown whole; others are cropped and mosaicked with a view label.
 * Either way, the tap handler becomes a BigPicTouchListener with the bitmap.
 */
package com.baidu.beautyhunting.ui;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.PrivMsgItem;
import com.baidu.beautyhunting.stats.ActionLogger;
import com.baidu.beautyhunting.util.BitmapUtil;
import com.baidu.beautyhunting.util.TimeUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class PrivMsgPhotoLoadListener implements ImageLoadingListener {
	final PrivMsgAdapter host;

	/**
	 * The fragment's shared listener, called first for each loading event.
	 */
	private final ImageLoadingListener delegate;
	private final ImageView image;
	private final String url;
	/**
	 * True for the local user's own photos, as passed by the adapter; it picks a full image over a
	 * mosaic and goes on to the big-picture touch listener.
	 */
	private final boolean fullSize;
	private final TextView label;
	private final PrivMsgItem message;

	PrivMsgPhotoLoadListener(PrivMsgAdapter adapter, ImageLoadingListener delegate,
			ImageView image, String url, boolean fullSize, TextView label,
			PrivMsgItem message) {
		host = adapter;
		this.delegate = delegate;
		this.image = image;
		this.url = url;
		this.fullSize = fullSize;
		this.label = label;
		this.message = message;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		delegate.onLoadingStarted(imageUri, view);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		delegate.onLoadingComplete(imageUri, view, bitmap);
		// ignore results for a view that has been recycled for another url
		if (TextUtils.equals(url, (String) image.getTag())) {
			if (fullSize) {
				image.setImageBitmap(bitmap);
			} else {
				try {
					// The bitmap is cropped to the view's aspect ratio, then mosaicked with blocks
					// one twentieth of its width; a 400 px view gives 20 px blocks. If memory runs
					// out, the mosaic placeholder is shown instead.
					Bitmap temp = BitmapUtil.cropToRatio(bitmap,
							image.getWidth(), image.getHeight());
					image.setImageBitmap(temp);
					image.setImageBitmap(BitmapUtil.mosaic(temp,
							image.getWidth() / 20));
				} catch (OutOfMemoryError ex) {
					image.setImageResource(R.drawable.default_mosaic_photo);
				}
				label.setVisibility(View.VISIBLE);
				label.setText(R.string.primsg_photo_view);
				label.setBackgroundResource(R.drawable.btn_see_big);
			}
			// The not-ready toast listener is removed, and touches now open the big picture with
			// the loaded bitmap.
			image.setOnClickListener(null);
			image.setOnTouchListener(new BigPicTouchListener(this, message,
					bitmap, fullSize));
			ActionLogger
					.getInstance(host.host.context)
					.logAction(host.host.context,
							10115L,
							"pm_download_succ",
							TimeUtil.now(), "");
		}
	}

	@Override
	public void onLoadingFailed(String message, View view, FailReason failReason) {
		// Clearing the tag makes the adapter's path check fail on the next bind, so that bind
		// starts a new load.
		image.setTag(null);
		delegate.onLoadingFailed(message, view, failReason);
		ActionLogger
				.getInstance(host.host.context)
				.logAction(host.host.context,
						10114L,
						"pm_download_fail",
						TimeUtil.now(), "");
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		// Cancellation only forwards; the tag stays, so a rebind with the same path does not
		// reload.
		delegate.onLoadingCancelled(imageUri, view);
	}

}
