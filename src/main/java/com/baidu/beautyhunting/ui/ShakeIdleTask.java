package com.baidu.beautyhunting.ui;

/** Schedule a task to stop the shake animation. */
final class ShakeIdleTask implements Runnable {

    final ShakeController owner;

    ShakeIdleTask(ShakeController controller) {
        owner = controller;
    }

    @Override
    public final void run() {
        // Only delegates, so posting or removing this just schedules resumeSensing.
        ShakeController.resumeSensing(owner);
    }
}
