/*
 * Restores the idle shake screen if controller.animating is still set when the task runs: it
 * clears the flag, shows infoLayout, puts image_yao1 back and stops shakeAnimation.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

import com.baidu.beautyhunting.R;

/** Schedule a task to reset the shake image. */
final class ShakeResetTask implements Runnable {

    final ShakeController owner;

    ShakeResetTask(ShakeController controller) {
        owner = controller;
    }

    @Override
    public final void run() {
        final ShakeController controller = owner;

        // When the animation listener has already run, animating is no longer set and the task
        // does nothing.
        if (controller.animating) {
            ShakeController.clearAnimating(controller);
            controller.infoLayout.setVisibility(View.VISIBLE);
            controller.shakeImage.setImageResource(R.drawable.image_yao1);
            controller.shakeAnimation.stop();
        }
    }
}
