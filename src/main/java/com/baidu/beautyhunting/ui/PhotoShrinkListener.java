/*
 * Hides the given ImageView once the animation it listens to has ended; the start and repeat
 * callbacks need no action.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * End of the big photo's shrink-and-fade: the photo is hidden.
 */
final class PhotoShrinkListener implements Animation.AnimationListener {
    final PrivmsgFragment host;
    private final ImageView view;

    PhotoShrinkListener(PrivmsgFragment fragment, ImageView view) {
        this.host = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hiding only at the end keeps the photo visible through the whole animation, and GONE
        // also gives its layout space back.
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
