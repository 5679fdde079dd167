/*
 * Hides the fragment's specialToast view and starts the fade_out animation on it, loaded with the
 * fragment's context.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.baidu.beautyhunting.R;

final class FadeOutRunnable implements Runnable {
	final ShowRoomFragment2 owner;

	FadeOutRunnable(ShowRoomFragment2 s) {
		this.owner = s;
	}

	public final void run() {
		this.owner.specialToast.setVisibility(View.GONE);
		this.owner.specialToast.startAnimation(AnimationUtils.loadAnimation(
				this.owner.context, R.anim.fade_out));
	}
}
