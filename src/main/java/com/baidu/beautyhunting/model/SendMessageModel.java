/*
 * Model task that sends one request for a pair of uids and optional data. The constructor sets
 * fixed preset values, and setIds replaces both ids and clears data.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;

import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

public final class SendMessageModel extends BaseHttpModel {

	private String uid;
	private String targetUid;
	private String data;

	public SendMessageModel(Context context, Handler handler) {
		super(context, handler);
		uid = "1573";
		targetUid = "1575";
		data = "test1";
	}

	@Override
	public Request createRequest(final ResponseListener listener,
			final long timestamp) {
		Request request = null;
		// Without both a callback and a listener, null is returned and nothing is sent.
		if (callback != null && listener != null) {
			request = new SendMessageRequest(this, listener, uid, targetUid,
					data);
		}
		return request;
	}

	public void setIds(String uid, String targetUid) {
		this.uid = uid;
		this.targetUid = targetUid;
		// Clearing data makes SendMessageRequest target deleteAllUrl instead of deletePmsUrl and
		// leave out the data parameter.
		this.data = null;
	}
}
