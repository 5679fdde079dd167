/*
 * Delayed task that enables the fragment's emotion input after the keyboard opens, and does
 * nothing if that input view was never created.
 */
package com.baidu.beautyhunting.ui;

final class ShowEmotionInputRunnable implements Runnable {
    final EmotionInputListener owner;

    ShowEmotionInputRunnable(EmotionInputListener emotionInputListener) {
        owner = emotionInputListener;
    }

    @Override
    public final void run() {
        if (owner.owner.emotionInput != null) {
            owner.owner.emotionInput.setInputEnabled(true);
        }
    }
}
