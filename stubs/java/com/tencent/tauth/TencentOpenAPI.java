// Stand-in for the Tencent Open SDK (com.tencent.tauth; not served by any registry): TencentOpenAPI.
package com.tencent.tauth;

import com.tencent.tauth.http.Callback;

/** The old static API; only the openid lookup is provided. */
public final class TencentOpenAPI {
	private TencentOpenAPI() {
	}

	/**
	 * Answers on the calling thread with the openid (a String) of the user the token was issued
	 * to by Tencent.login, or fails with code 100016 for an unknown token.
	 */
	public static void openid(String accessToken, Callback callback) {
		if (callback == null) {
			return;
		}
		String openId = Tencent.openIdForToken(accessToken);
		if (openId != null) {
			callback.onSuccess(openId);
		} else {
			callback.onFail(100016, "access token check failed");
		}
	}
}
