/*
 * Shows or hides the video loading indicator, starting its frame animation after making it visible
 * and stopping it before hiding it.
 */
package com.baidu.beautyhunting.ui;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

final class LoadingAnimRunnable implements Runnable {
	final ShowRoomFragment2 owner;
	private final boolean visible;

	LoadingAnimRunnable(ShowRoomFragment2 s, boolean visible) {
		this.owner = s;
		this.visible = visible;
	}

	public final void run() {
		if (this.visible) {
			// The view's drawable must be an AnimationDrawable, or the casts here throw.
			this.owner.videoLoadingView.setVisibility(View.VISIBLE);
			((AnimationDrawable) this.owner.videoLoadingView.getDrawable())
					.start();
		} else {
			((AnimationDrawable) this.owner.videoLoadingView.getDrawable())
					.stop();
			this.owner.videoLoadingView.setVisibility(View.GONE);
		}
	}
}
