/*
 * Forwards each touch event to the full-screen fragment's gestureDetector, which onCreateView
 * creates, and returns the detector's consumed flag.
 */
package com.baidu.beautyhunting.ui;

import android.view.MotionEvent;
import android.view.View;

final class PhotoTouchListener implements View.OnTouchListener {

	PhotoTouchListener(final FullScreenImageFragment fragment) {
		owner = fragment;
	}

	final FullScreenImageFragment owner;

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return owner.gestureDetector.onTouchEvent(event);
	}
}
