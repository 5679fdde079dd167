/*
 * Starts the activity's fade-out animation on the mask view; MotuHandler runs it through
 * runOnUiThread after making the mask visible.
 */
package com.baidu.beautyhunting.media;

final class StartMaskAnimationRunnable implements Runnable {
    final MotuActivity activity;

    StartMaskAnimationRunnable(MotuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.maskView.startAnimation(activity.fadeOutAnimation);
    }
}
