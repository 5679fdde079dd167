package com.baidu.beautyhunting.widget;

import android.view.animation.Animation;

/**
 * Passes the events of RankTabBar's slide-out animation on to the caller's listener, if any, the
 * same way SlideInListener does for the slide-in.
 */
final class SlideOutListener extends SlideInListener {

    SlideOutListener(RankTabBar tabBar, Animation.AnimationListener listener) {
        super(tabBar, listener);
    }
}
