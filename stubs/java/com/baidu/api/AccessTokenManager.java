// Stand-in for the Baidu OAuth SDK (com.baidu.api; not served by any registry): AccessTokenManager.
package com.baidu.api;

/** Holds the access token of one Baidu client. */
public class AccessTokenManager {
	private String accessToken;
	private long expiresAt;

	AccessTokenManager() {
	}

	final void store(String accessToken, long expiresInSeconds) {
		this.accessToken = accessToken;
		this.expiresAt = System.currentTimeMillis() + expiresInSeconds * 1000L;
	}

	final boolean isValid() {
		return accessToken != null && System.currentTimeMillis() < expiresAt;
	}

	/** getAccessToken: null before the first authorization. */
	public String d() {
		return accessToken;
	}
}
