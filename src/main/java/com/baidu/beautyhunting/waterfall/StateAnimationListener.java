/*
 * Moves the layout's animState to 2 when its animation starts and to 3 when it ends, invalidating
 * each time. At the end, if the list is within 100 px of the top, it continues straight to the
 * reset stage through startPullAnimation.
 */
package com.baidu.beautyhunting.waterfall;

import android.view.animation.Animation;

final class StateAnimationListener implements Animation.AnimationListener {

    private final NewWaterFallLayout layout;

    StateAnimationListener(NewWaterFallLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        layout.animState = 3;
        if (layout.lastScrollY <= 100) {
            layout.startPullAnimation();
        }
        layout.invalidate();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        layout.animState = 2;
        layout.invalidate();
    }
}
