/*
 * Ends the popup menu's hide animation. Only when the animation finishes does it make the menu
 * invisible and restore the title bar's "more" icon, so the menu is not hidden until it has
 * animated out.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import com.baidu.beautyhunting.R;

final class HideAnimationListener implements AnimationListener {
    final PhotoFlowFragment owner;
	
	HideAnimationListener(PhotoFlowFragment owner) {
        this.owner = owner;
    }
	
	@Override
	public final void onAnimationEnd(Animation animation) {
        owner.popupMenu.setVisibility(View.INVISIBLE);
        owner.moreButton.setImageResource(R.drawable.titlebar_icon_more);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {}

    @Override
    public final void onAnimationStart(Animation animation) {}
}
