/*
 * Handler that holds its MessageCallback only weakly, so queued messages do not keep the callback
 * reachable.
 */
package com.baidu.beautyhunting.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class WeakHandler extends Handler {
	private final WeakReference<MessageCallback> target;

	public WeakHandler(MessageCallback messageCallback) {
		this.target = new WeakReference<MessageCallback>(messageCallback);
	}

	public final boolean hasTarget() {
		return target.get() != null;
	}

	@Override
	public final void handleMessage(Message msg) {
		MessageCallback messageCallback = target.get();
		// A message is dropped once the callback has been collected or reports that it is not
		// available.
		if ((messageCallback != null) && (messageCallback.isAvailable())) {
			messageCallback.deliver(msg);
		}
	}
}
