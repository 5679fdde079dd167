/*
 * Sends a report request for the current uid, filtered by type and tid. setFilter must be called
 * before createRequest, because otherwise both values are still null when the request is built.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

public final class TypedListModel2 extends BaseHttpModel {

	private String type;
	private String tid;
	
	public TypedListModel2(Context context, Handler messageQueue) {
		super(context, messageQueue);
	}

	@Override
	public final Request createRequest(ResponseListener listener, long timeoutMillis) {
    	String uid = IdentityManager.getInstance(context).getUid();
    	return new TypedListRequest(this, listener, uid, type, tid);
	}
	
	public final void setFilter(String type, String tid) {
		this.type = type;
		this.tid = tid;
	}
}
