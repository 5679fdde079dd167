/*
 * Builds one page of the visitor list. The owner's uid field fills uid, the logged-in uid goes as
 * login_uid, start, reqno and the owner's reqType follow in the query string, and the token is a
 * form parameter.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.VisitorUrl;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

final class UserListRequest extends Request {
	final UserListModel owner;

	public UserListRequest(UserListModel owner, ResponseListener listener, String uid, int startNo, int pageSize) {
		super(listener, owner.context, VisitorUrl.url);
		this.owner = owner;

		addQueryParam("uid", owner.uid);
		addQueryParam("login_uid", uid);
		addQueryParam("start", String.valueOf(startNo));
		addQueryParam("reqno", String.valueOf(pageSize));
		addFormParam("token", IdentityManager.getInstance(owner.context).getToken());
		addQueryParam("reqtype", owner.reqType);

	}
}
