/*
 * Records an animation's progress on the owning fragment through its pageNumber field: 2 when the
 * animation starts and 3 when it ends, while repeats change nothing.
 */
package com.baidu.beautyhunting.ui;

import android.view.animation.Animation;

final class ClosingAnimationListener implements Animation.AnimationListener {
    final TopUserFragment owner;

    ClosingAnimationListener(TopUserFragment fragment) {
        owner = fragment;
    }

    public final void onAnimationEnd(Animation animation) {
        owner.pageNumber = 3;
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
        owner.pageNumber = 2;
    }
}
