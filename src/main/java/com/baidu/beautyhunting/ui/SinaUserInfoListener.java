/*
 * Turns the JSON string given to a(String) into JSONSinaUserInfo with Gson. If parsing yields an
 * object, it posts it to the fragment's handler as message 4097, and EditInfoHandler then fills in
 * the nickname and gender. Malformed JSON produces no message.
 */
package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.model.json.JSONSinaUserInfo;

final class SinaUserInfoListener implements com.weibo.sdk.android.net.g {
	final EditPersonalInfoFragment fragment;

	SinaUserInfoListener(EditPersonalInfoFragment f) {
		fragment = f;
	}

	@Override
	public final void a(String pResult) {
		JSONSinaUserInfo userItem = null;
		com.google.gson.Gson mGson = new com.google.gson.Gson();
		try {
			// Gson returns null for empty input, and that case is handled by the same check below.
			userItem = mGson.fromJson(pResult, JSONSinaUserInfo.class);
		} catch (com.google.gson.JsonSyntaxException e1) {
			userItem = null;
		}
		if (userItem != null) {
			// 4097: Sina user info loaded, handled by EditInfoHandler
			fragment.handler
					.sendMessage(fragment.handler
							.obtainMessage(
									4097,
									userItem));
		}
	}

	@Override
	public final void a(com.weibo.sdk.android.l error) {
	}
}
