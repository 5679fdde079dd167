/*
 * Handles a Tencent authorization broadcast: it reads the token and related values from the intent
 * extras and, when a token is present, starts an openid lookup through TencentOpenAPI.
 */
package com.baidu.beautyhunting.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.tauth.TencentOpenAPI;

public class LoginEntryFragment$TencentAuthReceiver extends
		BroadcastReceiver {
	final LoginEntryFragment fragment;

	public LoginEntryFragment$TencentAuthReceiver(
			final LoginEntryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		Bundle extras = intent.getExtras();
		String raw = extras.getString("raw");
		String accessToken = extras.getString("access_token");
		String expiresIn = extras.getString("expires_in");
		String.format("raw: %s, access_token:%s, expires_in:%s", raw,
				accessToken, expiresIn);
		// With no token nothing further happens; the callback gets both this receiver and the
		// token, so the token is still at hand when the openid arrives.
		if (accessToken != null) {
			TencentOpenAPI.openid(accessToken, new TencentOpenIdCallback(this,
					accessToken));
		}

	}

}
