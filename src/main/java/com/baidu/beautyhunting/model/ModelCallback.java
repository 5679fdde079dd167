/*
 * Forwards one BaseHttpModel's callback events to its handler. Results and finish post message 8,
 * and errors post message 9 with a RequestResult that wraps the model and the exception.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.request.RequestResult;

final class ModelCallback implements ResultCallback {

	final BaseHttpModel model;

	ModelCallback(BaseHttpModel model) {
		this.model = model;
	}

	@Override
	public void onFinish() {
		// When the model has no handler, each method drops the event without error.
		if (model.handler != null) {
			model.handler.sendEmptyMessage(8);
		}
	}

	@Override
	public void onError(Exception e) {
		if (model.handler != null) {
			model.handler.sendMessage(model.handler
					.obtainMessage(9, new RequestResult(model, e)));
		}
	}

	@Override
	public void onResult(Object arg) {
		if (model.handler != null) {
			model.handler.sendMessage(model.handler.obtainMessage(8, arg));
		}
	}
}
