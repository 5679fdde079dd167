/*
 * Request built for a KissModel that posts to KissUrls.addKissUrl with the acting uid and the
 * photo id as query parameters and the current IdentityManager token as a form field.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.KissUrls;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

final class PhotoActionRequest extends Request {

	final KissModel owner;

	public PhotoActionRequest(KissModel owner, ResponseListener listener,
			String uid, String photoId) {
		super(listener, owner.context, KissUrls.addKissUrl);
		this.owner = owner;

		// 点赞的用户uid
		addQueryParam("uid", uid);
		// 被点赞的帖子的mid
		addQueryParam("mid", photoId);
		addFormParam("token",
				IdentityManager.getInstance(owner.context).getToken());

	}
}
