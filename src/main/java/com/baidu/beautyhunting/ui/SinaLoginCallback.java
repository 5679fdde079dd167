/*
 * Handles the Weibo user-info reply. It parses the uid with Gson, pairs it with the access token
 * from WeiboManager and opens personal info as "sina"; an error callback or unparsable reply sends
 * message 10.
 */
package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.model.json.JSONSinaUid;
import com.baidu.beautyhunting.util.WeiboManager;

final class SinaLoginCallback implements com.weibo.sdk.android.net.g {

	final LoginEntryFragment owner;

	SinaLoginCallback(LoginEntryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void a(com.weibo.sdk.android.l error) {
		owner.handler.sendEmptyMessage(10);
	}

	@Override
	public void a(String response) {
		JSONSinaUid sinaUid = null;
		try {
			// Gson returns null for an empty response, which also ends at message 10.
			sinaUid = new com.google.gson.Gson().fromJson(response, JSONSinaUid.class );
		} catch (Exception e) {	
			// an unparsable response is reported as a failure below
		}
		if (sinaUid != null) {
			// A reply without a uid field still reaches openPersonalInfo, with a null uid.
			String uidString = sinaUid.uid;
			String accessTokenString = WeiboManager.getAccessToken(owner.activity);
			owner.openPersonalInfo(uidString, accessTokenString, "sina", null);
		} else {
			owner.handler.sendEmptyMessage(10);
		}		
	}
}
