/*
 * Hides the activity's mask view when its fade-out animation ends, so the overlay shown while the
 * skin-filtered image swaps in stops covering the preview; start and repeat need no action.
 */
package com.baidu.beautyhunting.media;

import android.view.View;
import android.view.animation.Animation;

final class MaskAnimationListener implements Animation.AnimationListener {
    final MotuActivity activity;

    MaskAnimationListener(MotuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        activity.maskView.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }
}
