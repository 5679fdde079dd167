/*
 * Handles touches on a private-message photo. A press hides the soft keyboard, stores the item as
 * the host fragment's message, reached through owner.host.host, and shows the bitmap in its
 * bigPhotoView. A release either requests that message or hides the view and shrinks it, depending
 * on hideOnRelease, and then always clears the stored message.
 */
package com.baidu.beautyhunting.ui;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.beautyhunting.model.PrivMsgItem;
import com.baidu.beautyhunting.stats.ActionLogger;
import com.baidu.beautyhunting.util.CommonUtils;
import com.baidu.beautyhunting.util.TimeUtil;

/**
 * Shows or hides a big photo(Image View) when press or release the photo
 * 
 */
final class BigPicTouchListener implements View.OnTouchListener {

	private final Bitmap bitmap;
	private final boolean hideOnRelease;
	private final PrivMsgItem item;
	final PrivMsgPhotoLoadListener owner;

	BigPicTouchListener(PrivMsgPhotoLoadListener listener, PrivMsgItem _item, Bitmap _bitmap, boolean _hideOnRelease) {
		this.owner = listener;
		this.item = _item;
		this.bitmap = _bitmap;
		this.hideOnRelease = _hideOnRelease;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_DOWN and ACTION_UP do anything; any other action falls through, and every
		// event is still reported as consumed.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			CommonUtils.hideSoftKeyboard(owner.host.host.getActivity());owner.host.host.message = item;
			owner.host.host.bigPhotoView.setImageBitmap(bitmap);
			owner.host.host.bigPhotoView.setVisibility(View.VISIBLE);
			ActionLogger.getInstance(owner.host.host.context).logAction(owner.host.host.context,
					10116L, "pm_bigpic_open", TimeUtil.now(), "");
			break;
		case MotionEvent.ACTION_UP:
			if (!hideOnRelease) {
				// This reads the stored message, so it must stay ahead of the line below that sets
				// message to null.
				PrivmsgFragment.requestMessage(owner.host.host, owner.host.host.message);
			} else {
				owner.host.host.bigPhotoView.setVisibility(View.GONE);
				PrivmsgFragment.startShrinkAnimation(owner.host.host, owner.host.host.bigPhotoView);

			}

			owner.host.host.message = null;
			break;
		}
		return true;
	}
}
