/*
 * Forwards each of the three AnimationListener callbacks to the listener given at construction,
 * and does nothing when that listener is null. Callers can therefore pass null when they only need
 * the animation itself.
 */
package com.baidu.beautyhunting.widget;

import android.view.animation.Animation;

/**
 * Passes the events of RankTabBar's slide-in animation on to the caller's listener, if any.
 */
class SlideInListener implements Animation.AnimationListener {
    final RankTabBar owner;
    private final Animation.AnimationListener listener;

    SlideInListener(RankTabBar tabBar, Animation.AnimationListener listener) {
        this.owner = tabBar;
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (listener != null) {
            listener.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (listener != null) {
            listener.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (listener != null) {
            listener.onAnimationRepeat(animation);
        }
    }
}
