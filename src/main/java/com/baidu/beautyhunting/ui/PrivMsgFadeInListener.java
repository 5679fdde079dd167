/*
 * Animation listener for an ImageView's fade-in: the background turns transparent when the fade
 * starts and goes back to black shortly after it ends.
 */
package com.baidu.beautyhunting.ui;

import android.view.animation.Animation;
import android.widget.ImageView;

final class PrivMsgFadeInListener implements Animation.AnimationListener {
	private final ImageView view;
	final PrivmsgFragment host;
	
	PrivMsgFadeInListener(PrivmsgFragment fragment, ImageView view) {
		host = fragment;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Restoring happens on the fragment's handler 100 ms after the end, not inside this
		// callback.
		host.handler.postDelayed(new PrivMsgBackgroundResetTask(this, view), 100);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {
		view.setBackgroundColor(0);
	}

}
