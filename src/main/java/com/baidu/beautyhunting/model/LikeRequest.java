/*
 * Request built for a LikeModel: it sends mid and uid as query parameters and the token as a form
 * field to MessageDeleteApi.messageDeleteUrl.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.MessageDeleteApi;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

final class LikeRequest extends Request {

	final LikeModel owner;

	public LikeRequest(LikeModel owner, ResponseListener listener,
			String midValue, String uid, String token) {
		super(listener, owner.context, MessageDeleteApi.messageDeleteUrl);
		this.owner = owner;
		addQueryParam("mid", midValue);
		addQueryParam("uid", uid);
		addFormParam("token", token);
	}
}
