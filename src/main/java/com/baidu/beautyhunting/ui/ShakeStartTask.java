/*
 * Posted 100 ms after the shake entry is clicked. It starts the fragment's slideOutAnimation,
 * which onClick has already loaded, on the shake container and makes the container visible.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

final class ShakeStartTask implements Runnable {
    final NearByFragment fragment;

    ShakeStartTask(NearByFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.shakeContainer.startAnimation(fragment.slideOutAnimation);
        fragment.shakeContainer.setVisibility(View.VISIBLE);
    }
}
