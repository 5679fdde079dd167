/*
 * Starts the footer spinner. It loads R.anim.loading once and caches it on the layout, then
 * rewinds it and plays it on progressImage. startLoadingAnimation posts it, so it runs on a later
 * looper pass.
 */
package com.baidu.beautyhunting.waterfall;

import android.view.animation.AnimationUtils;

import com.baidu.beautyhunting.R;

final class LoadingAnimationRunnable implements Runnable
{
    private final NewWaterFallLayout layout;

    LoadingAnimationRunnable(NewWaterFallLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public final void run() {
        if (layout.loadingAnimation == null) {
            layout.loadingAnimation = AnimationUtils.loadAnimation(layout.getContext(),
                                                            R.anim.loading);
        }
        layout.loadingAnimation.reset();

        if (layout.progressImage != null) {
            layout.progressImage.startAnimation(layout.loadingAnimation);
        }
    }
}
