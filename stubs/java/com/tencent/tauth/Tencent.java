// Stand-in for the Tencent Open SDK (com.tencent.tauth; not served by any registry): Tencent.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * QQ login and Open API client that never touches the network. Login completes at once, on the
 * calling thread, with an openid made from the app id and a per-install id, and an access token
 * made from the app id and a per-install login counter (both kept in the "tencent_sdk_standin"
 * preferences). Requests are recorded in {@link #requests} and answered with ret 0.
 */
public class Tencent {

	/** One call of requestAsync. */
	public static final class Request {
		public final String graphPath;
		public final String httpMethod;
		/** A copy of the parameters as sent. */
		public final Bundle params;
		public final String openId;
		public final String accessToken;

		Request(String graphPath, String httpMethod, Bundle params, String openId, String accessToken) {
			this.graphPath = graphPath;
			this.httpMethod = httpMethod;
			this.params = params;
			this.openId = openId;
			this.accessToken = accessToken;
		}
	}

	/** Every requestAsync call, oldest first. */
	public static final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());

	/** Lifetime of a token issued by login, in seconds. */
	public static final long EXPIRES_IN = 7776000L;

	private static final String PREFS = "tencent_sdk_standin";
	private static final standin.SignInCounter ids = new standin.SignInCounter(PREFS);
	private static final Map<String, String> issued = new HashMap<String, String>();
	private static long lastPhotoId;

	private final String appId;
	private final Context context;
	private String openId;
	private String accessToken;
	private long expiresAt;

	private Tencent(String appId, Context context) {
		this.appId = appId == null ? "" : appId;
		this.context = context;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId, context);
	}

	/**
	 * Signs in and calls listener.onComplete with
	 * {"ret":0,"openid":...,"access_token":...,"pay_token":...,"expires_in":"7776000","msg":""}.
	 */
	public int login(Activity activity, String scope, IUiListener listener) {
		Context ctx = activity != null ? activity : context;
		String newOpenId = md5("openid|" + appId + "|" + ids.installId(ctx)).toUpperCase();
		int serial = ids.nextSerial(ctx);
		String token = md5("token|" + appId + "|" + serial).toUpperCase();
		synchronized (issued) {
			issued.put(token, newOpenId);
		}
		setOpenId(newOpenId);
		setAccessToken(token, String.valueOf(EXPIRES_IN));
		if (listener != null) {
			JSONObject o = new JSONObject();
			put(o, "ret", 0);
			put(o, "openid", newOpenId);
			put(o, "access_token", token);
			put(o, "pay_token", md5("pay|" + token).toUpperCase());
			put(o, "expires_in", String.valueOf(EXPIRES_IN));
			put(o, "scope", scope == null ? "" : scope);
			put(o, "msg", "");
			listener.onComplete(o);
		}
		return 0;
	}

	/** Signs in again, exactly like login. */
	public int reAuth(Activity activity, String scope, IUiListener listener) {
		return login(activity, scope, listener);
	}

	public boolean isSessionValid() {
		return accessToken != null && accessToken.length() > 0 && System.currentTimeMillis() < expiresAt;
	}

	public String getOpenId() {
		return openId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	/** expiresIn is the remaining lifetime in seconds; an unparsable value makes the session invalid. */
	public void setAccessToken(String accessToken, String expiresIn) {
		this.accessToken = accessToken;
		long seconds = 0;
		if (expiresIn != null) {
			try {
				seconds = Long.parseLong(expiresIn.trim());
			} catch (NumberFormatException ignored) {
				seconds = 0;
			}
		}
		this.expiresAt = seconds > 0 ? System.currentTimeMillis() + seconds * 1000L : 0;
	}

	/**
	 * Records the request and answers listener.onComplete(json, state) on the calling thread:
	 * {"ret":0,"msg":""} (photo/upload_pic adds albumid, lloc, sloc, width and height), or
	 * {"ret":100016,"msg":"access token check failed"} without a valid session and openid.
	 */
	public void requestAsync(String graphPath, Bundle params, String httpMethod, IRequestListener listener,
			Object state) {
		requests.add(new Request(graphPath, httpMethod, params == null ? new Bundle() : new Bundle(params),
				openId, accessToken));
		JSONObject o = new JSONObject();
		if (!isSessionValid() || openId == null) {
			put(o, "ret", 100016);
			put(o, "msg", "access token check failed");
		} else {
			put(o, "ret", 0);
			put(o, "msg", "");
			if ("photo/upload_pic".equals(graphPath)) {
				long id;
				synchronized (Tencent.class) {
					id = ++lastPhotoId;
				}
				String hash = md5(openId + "|" + id);
				put(o, "albumid", hash.substring(0, 16));
				put(o, "lloc", hash.substring(16) + id);
				put(o, "sloc", hash.substring(16) + id);
				put(o, "width", 0);
				put(o, "height", 0);
			}
		}
		if (listener != null) {
			listener.onComplete(o, state);
		}
	}

	/** Login never leaves an activity open, so there is no result to take; returns false. */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	/** The openid a token was issued to by login in this process, or null. */
	static String openIdForToken(String token) {
		synchronized (issued) {
			return issued.get(token);
		}
	}




	private static void put(JSONObject o, String name, Object value) {
		try {
			o.put(name, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < d.length; i++) {
				sb.append(Integer.toHexString((d[i] & 0xff) | 0x100).substring(1));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
