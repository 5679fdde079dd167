/*
 * Works like the closing listener with other values: sets the fragment's pageNumber to 4 when the
 * animation starts and 1 when it ends, ignoring repeats.
 */
package com.baidu.beautyhunting.ui;

import android.view.animation.Animation;

final class OpeningAnimationListener implements Animation.AnimationListener {
    final TopUserFragment owner;

    OpeningAnimationListener(TopUserFragment fragment) {
        owner = fragment;
    }

    public final void onAnimationEnd(Animation animation) {
        owner.pageNumber = 1;
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
        owner.pageNumber = 4;
    }
}
