/*
 * Marks the owning fragment's page transition as finished when its animation ends, and tells the
 * host activity, if still attached, that the page animation is over. Start and repeat events are
 * ignored.
 */
package com.baidu.beautyhunting.ui;

import android.view.animation.Animation;

import com.baidu.beautyhunting.BeautyHunting;

final class AnimationEndListener implements Animation.AnimationListener {

	final BaseListFragment owner;

	AnimationEndListener(BaseListFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		owner.animationFinished = true;
		BeautyHunting activity = (BeautyHunting) owner.getActivity();
		if (activity != null) {
			activity.onPageAnimationEnd();
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

}
