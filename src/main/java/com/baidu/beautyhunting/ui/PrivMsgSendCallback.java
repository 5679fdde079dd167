/*
 * API callback for a request about one message. On completion it hides and shrinks the big photo
 * view. A status of 0 marks the message as class 3 and refreshes the list.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

import com.baidu.beautyhunting.api.ApiCallback;
import com.baidu.beautyhunting.model.PrivMsgItem;
import com.baidu.beautyhunting.model.json.JSONBase;

final class PrivMsgSendCallback implements ApiCallback {
	private final PrivMsgItem model;
	final PrivmsgFragment host;
	
	PrivMsgSendCallback(PrivmsgFragment fragment, PrivMsgItem message) {
		host = fragment;
		model = message;
	}
	
	@Override
	public boolean checkStatus(JSONBase response) {
		// Every response passes this check, so onResult receives each response.
		return true;
	}

	@Override
	public void onComplete() {
		// The big photo view is hidden and shrunk whatever the outcome.
		host.bigPhotoView.setVisibility(View.GONE);
		PrivmsgFragment.startShrinkAnimation(host, host.bigPhotoView);
	}

	@Override
	public void onResult(Object response) {
		if (response != null) {
			JSONBase result = (JSONBase) response;
			// The boxed comparison also copes with a null status. Class 3 makes the adapter draw
			// the destroyed mosaic bubble.
			if (Integer.valueOf(0).equals(result.getStatus())) {
				model.setMsgClass(3);
				host.adapter.notifyDataSetChanged();
			}
		}
	}

}
