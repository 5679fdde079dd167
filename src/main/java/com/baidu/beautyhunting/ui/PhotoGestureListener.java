/*
 * Gesture callbacks for the full-screen photo fragment: a confirmed single tap asks the
 * BeautyHunting activity to select the fragment's tab at currentIndex - 1, while double taps and
 * plain tap-ups are left unhandled.
 */
package com.baidu.beautyhunting.ui;

import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.baidu.beautyhunting.BeautyHunting;

final class PhotoGestureListener extends
		GestureDetector.SimpleOnGestureListener {

	PhotoGestureListener(final FullScreenImageFragment fragment) {
		owner = fragment;
	}

	final FullScreenImageFragment owner;

	@Override
	public final boolean onDoubleTap(final MotionEvent e) {
		return false;
	}

	@Override
	public final boolean onDoubleTapEvent(final MotionEvent e) {
		return false;
	}

	@Override
	public final boolean onDown(final MotionEvent e) {
		// Returning true makes PhotoTouchListener consume ACTION_DOWN, so the view keeps getting
		// the rest of the gesture and single taps can be confirmed.
		return true;
	}

	@Override
	public final boolean onSingleTapConfirmed(final MotionEvent e) {
		final FragmentActivity activity = owner.getActivity();
		if (activity instanceof BeautyHunting) {
			BeautyHunting beautyHunting = (BeautyHunting) activity;
			beautyHunting.selectPage(owner.getTabIndex(), owner.currentIndex - 1);
		}
		return true;
	}

	@Override
	public final boolean onSingleTapUp(final MotionEvent e) {
		return false;
	}

}
