/*
 * Request for one page of a NotificationListModel's notifications from
 * NotificationListApi.notificationListUrl. It sends uid, the numeric start offset, a page size of
 * 20 and the owner's requestType as query parameters, plus the token as a form field.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.NotificationListApi;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

final class UserPageRequest extends Request {

	final NotificationListModel owner;

	public UserPageRequest(NotificationListModel owner,
			ResponseListener listener, String uid, int startId) {
		super(listener, owner.context,
				NotificationListApi.notificationListUrl);
		this.owner = owner;
		addQueryParam("uid", uid);
		addQueryParam("start", String.valueOf(startId));
		addQueryParam("reqno", String.valueOf(20));
		addFormParam("token",
				IdentityManager.getInstance(owner.context).getToken());
		// requestType is read from the owner when the request is built, so changing it later
		// affects only new requests.
		addQueryParam("reqtype", owner.requestType);
	}
}
