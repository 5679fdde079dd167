// Stand-in for the Baidu OAuth SDK (com.baidu.api; not served by any registry): Baidu.
package com.baidu.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.security.MessageDigest;

/**
 * Baidu OAuth client that never touches the network. Authorization completes at once, on the
 * calling thread, with a token in Baidu's shape "21.{hash}.{expires_in}.{issued}.{uid}-{client}"
 * made from the API key, a per-install id and a per-install counter (kept in the
 * "baidu_sdk_standin" preferences).
 */
public class Baidu {
	/** Lifetime of an issued token, in seconds. */
	public static final long EXPIRES_IN = 2592000L;

	private static final String PREFS = "baidu_sdk_standin";
	private static final standin.SignInCounter ids = new standin.SignInCounter(PREFS);

	private final String clientId;
	private final String clientSecret;
	private Context context;
	private final AccessTokenManager tokenManager = new AccessTokenManager();

	public Baidu(String clientId, String clientSecret, Context context) {
		this.clientId = clientId == null ? "" : clientId;
		this.clientSecret = clientSecret;
		this.context = context;
	}

	/** authorize: signs in and calls listener.a(Bundle). */
	public void a(Activity activity, i listener) {
		if (activity != null) {
			context = activity;
		}
		long uid = 100000000L + Long.parseLong(md5("uid|" + clientId + "|" + ids.installId(context)).substring(0, 12), 16)
				% 900000000L;
		int serial = ids.nextSerial(context);
		long issued = System.currentTimeMillis() / 1000L;
		String clientNo = String.valueOf(Long.parseLong(md5(clientId).substring(0, 6), 16) % 1000000L);
		String token = "21." + md5("token|" + clientId + "|" + serial) + "." + EXPIRES_IN + "." + issued + "."
				+ uid + "-" + clientNo;
		tokenManager.store(token, EXPIRES_IN);
		if (listener != null) {
			Bundle values = new Bundle();
			values.putString("access_token", token);
			values.putString("expires_in", String.valueOf(EXPIRES_IN));
			values.putString("refresh_token", "22." + md5("refresh|" + token));
			values.putString("session_key", "9m" + md5("session|" + token));
			values.putString("session_secret", md5("secret|" + token + "|" + clientSecret));
			values.putString("scope", "basic");
			listener.a(values);
		}
	}

	/** init: binds the client to the given context. */
	public void a(Activity activity) {
		if (activity != null) {
			context = activity;
		}
	}

	/** getAccessTokenManager */
	public AccessTokenManager b() {
		return tokenManager;
	}

	/** The uid a token of this stand-in was issued to, or -1. */
	static long uidForToken(String token) {
		if (token == null) {
			return -1;
		}
		int dot = token.lastIndexOf('.');
		int dash = token.lastIndexOf('-');
		if (dot < 0 || dash <= dot) {
			return -1;
		}
		try {
			return Long.parseLong(token.substring(dot + 1, dash));
		} catch (NumberFormatException e) {
			return -1;
		}
	}




	static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (int n = 0; n < d.length; n++) {
				sb.append(Integer.toHexString((d[n] & 0xff) | 0x100).substring(1));
			}
			return sb.toString();
		} catch (Exception ex) {
			throw new IllegalStateException(ex);
		}
	}
}
