/*
 * Request for one page of a photo's replies from ReplyListApi.replyListUrl, with uid, photo id and
 * start id as query parameters and the token as a form field.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.ReplyListApi;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

final class PhotoReplyListRequest extends Request {

	final PhotoReplyListModel owner;

	public PhotoReplyListRequest(PhotoReplyListModel owner,
			ResponseListener listener, String uid, String photoId, String start_id) {
		super(listener, owner.context, ReplyListApi.replyListUrl);
		this.owner = owner;
		addFormParam("token",
				IdentityManager.getInstance(owner.context).getToken());
		addQueryParam("uid", uid);
		addQueryParam("mid", photoId);
		addQueryParam("startid", start_id);
		// Page size 20, the same number that PhotoReplyListModel.getPageSize returns.
		addQueryParam("reqno", String.valueOf(20));
	}
}
