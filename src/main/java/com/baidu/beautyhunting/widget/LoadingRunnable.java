package com.baidu.beautyhunting.widget;

import android.view.animation.AnimationUtils;

import com.baidu.beautyhunting.R;

/**
 * Posted by PlayButton.showLoading: spins the loading image once it is laid out.
 */
final class LoadingRunnable implements Runnable {
    final PlayButton owner;

    LoadingRunnable(PlayButton button) {
        this.owner = button;
    }

    @Override
    public void run() {
        if (owner.animation == null) {
            owner.animation = AnimationUtils.loadAnimation(owner.context, R.anim.loading);
        }
        owner.loadingView.startAnimation(owner.animation);
    }
}
