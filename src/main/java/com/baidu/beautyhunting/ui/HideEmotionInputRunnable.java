/*
 * Delayed task that disables the fragment's emotion input after the keyboard closes, and does
 * nothing if that input view was never created.
 */
package com.baidu.beautyhunting.ui;

final class HideEmotionInputRunnable implements Runnable {
    final EmotionInputListener owner;

    HideEmotionInputRunnable(EmotionInputListener emotionInputListener) {
        owner = emotionInputListener;
    }

    @Override
    public final void run() {
        if (owner.owner.emotionInput != null) {
            owner.owner.emotionInput.setInputEnabled(false);
        }
    }
}
