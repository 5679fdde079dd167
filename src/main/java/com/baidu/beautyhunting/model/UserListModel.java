/*
 * Reuses LikeListModel's paging and parsing but sends its requests to the visitor list URL through
 * UserListRequest.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

public final class UserListModel extends LikeListModel {

	public UserListModel(final Context context, final Handler handler,
			String reqType) {
		super(context, handler, reqType);
	}

	@Override
	public final Request createRequest(ResponseListener listener, long requestId) {
		UserListRequest request = null;
		// Returns null without a result callback, a listener or a valid identity; the logged-in
		// uid becomes login_uid in the request.
		if (resultCallback != null && listener != null
				&& IdentityManager.getInstance(context).isValid()) {
			String uid = IdentityManager.getInstance(context).getUid();
			request = new UserListRequest(this, listener, uid, getStartNo(),
					this.getPageSize());
		}
		return request;
	}
}
