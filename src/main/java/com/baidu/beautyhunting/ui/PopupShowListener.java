/*
 * Makes the title popup visible when its grow animation starts, so the scaling is drawn, and again
 * when it ends. Repeats are ignored.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;
import android.view.animation.Animation;

final class PopupShowListener implements Animation.AnimationListener{
    final PrivmsgFragment owner;

    PopupShowListener(PrivmsgFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        owner.popupMenu.setVisibility( View.VISIBLE );
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {}

    @Override
    public final void onAnimationStart(Animation animation) {
        owner.popupMenu.setVisibility( View.VISIBLE );
    }
}
