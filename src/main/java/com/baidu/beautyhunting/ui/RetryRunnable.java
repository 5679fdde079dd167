/*
 * Waits for the fragment's animation to finish, rechecking every 100 ms through the handler, then
 * calls onTabSelected once.
 */
package com.baidu.beautyhunting.ui;

final class RetryRunnable implements Runnable {
    final PhotoFlowFragment owner;
	
	RetryRunnable(PhotoFlowFragment owner) {
        this.owner = owner;
    }
	
	@Override
	public final void run() {
        if (owner.isAnimationFinished()) {
            owner.onTabSelected();
        } else {
            owner.handler.postDelayed(this, 100);
        }
    }
}
