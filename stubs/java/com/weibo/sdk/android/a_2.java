// Stand-in for the Sina Weibo Android SDK 2.x (not served by any registry): a_2 = Oauth2AccessToken.
package com.weibo.sdk.android;

/**
 * An access token and its absolute expiry time in milliseconds since the epoch (0 = unknown).
 */
public class a_2 {
	private String token = "";
	private long expiresTime;

	public a_2() {
	}

	/**
	 * @param token     the access token
	 * @param expiresIn remaining lifetime in seconds, as a decimal string; null, unparsable or 0
	 *                  leaves the expiry unknown, which makes the session invalid
	 */
	public a_2(String token, String expiresIn) {
		c(token);
		if (expiresIn != null) {
			try {
				long seconds = Long.parseLong(expiresIn.trim());
				if (seconds != 0) {
					expiresTime = System.currentTimeMillis() + seconds * 1000L;
				}
			} catch (NumberFormatException ignored) {
				// expiry stays unknown
			}
		}
	}

	/** isSessionValid: a non-empty token whose expiry is known and still in the future. */
	public boolean a() {
		return token != null && token.length() > 0 && expiresTime != 0
				&& System.currentTimeMillis() < expiresTime;
	}

	/** getToken */
	public String b() {
		return token;
	}

	/** setToken */
	public void c(String token) {
		this.token = token;
	}

	/** getExpiresTime, in milliseconds since the epoch. */
	public long d() {
		return expiresTime;
	}

	/** setExpiresTime, in milliseconds since the epoch. */
	public void a(long expiresTime) {
		this.expiresTime = expiresTime;
	}
}
