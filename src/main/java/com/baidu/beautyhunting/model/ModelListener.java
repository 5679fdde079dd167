/*
 * Turns model events into Handler messages. onFinish sends code 6 with the model, onResult sends
 * code 6 with the result object, and onError sends code 7 with the exception. When the parent has
 * no handler, every event is dropped.
 */
package com.baidu.beautyhunting.model;

final class ModelListener implements ResultCallback {

	final BaseModel parent;

	ModelListener(BaseModel parent) {
		this.parent = parent;
	}

	@Override
	public final void onFinish() {
		if (parent.handler != null) {
			parent.handler.sendMessage(parent.handler
					.obtainMessage(6, parent));
		}
	}

	@Override
	public final void onError(Exception ex) {
		if (parent.handler != null) {
			parent.handler.sendMessage(parent.handler.obtainMessage(
					7, ex));
		}

	}

	@Override
	public final void onResult(Object object) {
		if (parent.handler != null) {
			parent.handler.sendMessage(parent.handler.obtainMessage(
					6, object));
		}
	}

}
