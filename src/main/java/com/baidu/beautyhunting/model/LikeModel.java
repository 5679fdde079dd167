/*
 * Model task whose createRequest builds a LikeRequest for the id in midValue, using the signed-in
 * uid and token from IdentityManager; the reply is handled by BaseHttpModel.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

public final class LikeModel extends BaseHttpModel {
	/**
	 * "-1" means no id has been set, and while it holds createRequest returns null, so setMidValue
	 * must be called before the task runs.
	 */
	private String midValue = "-1";

	public LikeModel(Context context, Handler handler) {
		super(context, handler);
	}

	@Override
	public Request createRequest(final ResponseListener listener,
			final long timestamp) {
		Request request = null;
		if (!TextUtils.equals(midValue, "-1")) {
			String uid = IdentityManager.getInstance(context).getUid();
			String token = IdentityManager.getInstance(context).getToken();
			request = new LikeRequest(this, listener, midValue, uid, token);
		}
		return request;
	}

	public String getMidValue() {
		return midValue;
	}

	public void setMidValue(String midValue) {
		this.midValue = midValue;
	}
}
