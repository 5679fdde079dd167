/*
 * Request built for a PhotoDetailModel that asks MessageDetailApi.messageDetailUrl for one photo,
 * with uid and photo id as query parameters and the current token as a form field.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.MessageDetailApi;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

final class PhotoDetailRequest extends Request {

	final PhotoDetailModel owner;

	public PhotoDetailRequest(PhotoDetailModel owner,
			ResponseListener listener, String uid, String photoId) {
		super(listener, owner.context, MessageDetailApi.messageDetailUrl);
		this.owner = owner;
		addQueryParam("uid", uid);

		addQueryParam("mid", photoId);
		addFormParam("token",
				IdentityManager.getInstance(owner.context).getToken());
	}
}
