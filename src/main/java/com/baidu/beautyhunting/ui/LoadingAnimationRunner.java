/*
 * Starts the loading animation on the fragment's progressView, loading R.anim.loading on first use
 * and caching it on the fragment.
 */
package com.baidu.beautyhunting.ui;

import android.view.animation.AnimationUtils;

import com.baidu.beautyhunting.R;

final class LoadingAnimationRunner implements Runnable {

    final InviteSearchFragment fragment;

    LoadingAnimationRunner(InviteSearchFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void run() {

        if (fragment.rotateAnimation == null) {
            fragment.rotateAnimation = AnimationUtils.loadAnimation(fragment.context, R.anim.loading);
        }
        // reset rewinds the cached animation so each run starts from the beginning.
        fragment.rotateAnimation.reset();
        fragment.progressView.startAnimation(fragment.rotateAnimation);
    }
}
