/*
 * MessageCallback that owns a WeakHandler. With the no-argument constructor the handler targets
 * this dispatcher, whose deliver does nothing. With the other constructor it targets the given
 * callback.
 */
package com.baidu.beautyhunting.util;

import android.os.Message;

public final class MessageDispatcher implements MessageCallback {
	private final WeakHandler handler;

	public MessageDispatcher() {
		this.handler = new WeakHandler(this);
	}

	public MessageDispatcher(MessageCallback callback) {
		this.handler = new WeakHandler(callback);
	}

	@Override
	public final boolean isAvailable() {
		return true;
	}

	public final WeakHandler getHandler() {
		return handler;
	}

	@Override
	public final void deliver(Message message) {

	}
}
