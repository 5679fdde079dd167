/*
 * Shows queued toast messages one at a time: each run drops the message just shown, shows the new
 * queue head and records it as currentToast, all under the messageQueue lock.
 */
package com.baidu.beautyhunting.util;

import android.os.Handler;
import android.widget.Toast;

import com.baidu.beautyhunting.BeautyApplication;

/**
 * 此类为Toast显示类
 * 
 */
final class ToastDisplayTask implements Runnable {

	private final BeautyApplication application;
	private final Handler handler;

	ToastDisplayTask(final BeautyApplication application, final Handler h) {
		this.application = application;
		this.handler = h;
	}

	@Override
	public final void run() {
		synchronized (ToastQueue.messageQueue) {
			ToastQueue.dismissCurrent();

			if (!ToastQueue.messageQueue.isEmpty()) {
				ToastQueue.currentToast = ToastQueue.messageQueue.get(0);
				Toast.makeText(this.application, ToastQueue.currentToast,
						Toast.LENGTH_SHORT).show();
				// Reposting itself keeps the chain going one second per message; once the queue is
				// empty no repost happens and the chain ends.
				this.handler.postDelayed(this, 1000);
			}
		}
	}
}
