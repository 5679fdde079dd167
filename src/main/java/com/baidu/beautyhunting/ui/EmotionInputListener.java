/*
 * Keyboard listener for a ShowRoomFragment2 that, 100 ms after the soft keyboard is shown or
 * hidden, posts a runnable that enables or disables the fragment's emotion input to match.
 */
package com.baidu.beautyhunting.ui;

import android.os.Handler;

import com.baidu.beautyhunting.waterfall.KeyboardListener;

final class EmotionInputListener implements KeyboardListener {
    final ShowRoomFragment2 owner;

    EmotionInputListener(ShowRoomFragment2 showRoomFragment2) {
        owner = showRoomFragment2;
    }

    @Override
    public final void onKeyboardShown() {
			new Handler().postDelayed(new ShowEmotionInputRunnable(this), 100L);
    }

    @Override
    public final void onKeyboardHidden() {
			new Handler().postDelayed(new HideEmotionInputRunnable(this), 100L);
    }
}
