/*
 * Re-enables a view when run; MotuActivity's confirm posts it half a second after disabling the
 * tapped button, so repeated taps are blocked briefly.
 */
package com.baidu.beautyhunting.media;

import android.view.View;

final class EnableViewRunnable implements Runnable {
    final MotuActivity activity;
    private final View view;

    EnableViewRunnable(final MotuActivity activity, final View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void run() {
        view.setEnabled(true);
    }
}
