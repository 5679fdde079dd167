/*
 * Makes the popup menu visible as its show animation starts, so it is drawn while animating in,
 * and again when the animation ends. HideAnimationListener is the counterpart, hiding the menu
 * only once its exit animation ends.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class ShowAnimationListener implements AnimationListener {
    final PhotoFlowFragment owner;
	
	ShowAnimationListener(PhotoFlowFragment owner) {
        this.owner = owner;
    }
	
	@Override
	public final void onAnimationEnd(Animation animation) {
        owner.popupMenu.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {}

    @Override
    public final void onAnimationStart(Animation animation) {
        owner.popupMenu.setVisibility(View.VISIBLE);
    }
}
