/*
 * Request whose endpoint depends on data: empty or null data targets DeletePmApi.deleteAllUrl,
 * otherwise deletePmsUrl with data added as a query parameter. uid, tuid and the token are sent in
 * both cases.
 */
package com.baidu.beautyhunting.model;

import android.text.TextUtils;

import com.baidu.beautyhunting.DeletePmApi;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

final class SendMessageRequest extends Request {

	final SendMessageModel owner;

	public SendMessageRequest(SendMessageModel owner,
			ResponseListener listener, String uid, String targetUid,
			String data) {
		super(listener, owner.context,
				TextUtils.isEmpty(data) ? DeletePmApi.deleteAllUrl
						: DeletePmApi.deletePmsUrl);

		this.owner = owner;
		// An empty uid is replaced by the signed-in uid; a null uid passes through unchanged,
		// because only "" matches.
		String uid1 = "".equals(uid) ? IdentityManager
				.getInstance(owner.context).getUid() : uid;

		addQueryParam("uid", uid1);
		addQueryParam("tuid", targetUid);
		addFormParam("token",
				IdentityManager.getInstance(owner.context).getToken());
		if (!TextUtils.isEmpty(data)) {
			addQueryParam("data", data);
		}
	}
}
