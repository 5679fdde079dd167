/*
 * Finishes the animState cycle: 4 when its animation starts and back to 1 at the end, invalidating
 * the layout on each change so it redraws with the new state.
 */
package com.baidu.beautyhunting.waterfall;

import android.view.animation.Animation;

final class ResetAnimationListener implements Animation.AnimationListener
{
    private final NewWaterFallLayout layout;

    ResetAnimationListener(NewWaterFallLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        layout.animState = 1;
        layout.invalidate();
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
        layout.animState = 4;
        layout.invalidate();
    }

}
