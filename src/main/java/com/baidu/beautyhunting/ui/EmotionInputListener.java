package com.baidu.beautyhunting.ui;

import android.os.Handler;

import com.baidu.beautyhunting.widget.ScrollListener3;

/**
 * Used as the chat container's keyboard listener. Input is enabled or disabled 100 ms after each
 * event.
 */
final class EmotionInputListener implements ScrollListener3 {
    final ShowRoomFragment2 owner;

    EmotionInputListener(ShowRoomFragment2 showRoomFragment2) {
        owner = showRoomFragment2;
    }

    @Override
    public final void onStart() {
			new Handler().postDelayed(new ShowEmotionInputRunnable(this), 100L);
    }

    @Override
    public final void onStop() {
			new Handler().postDelayed(new HideEmotionInputRunnable(this), 100L);
    }
}
