// Stand-in for the Sina Weibo Android SDK 2.x (not served by any registry): the offline "server" behind the other stand-in classes.
package com.weibo.sdk.android;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Answers sign-ins and API requests without any network. Everything is computed from the app key,
 * a per-install id and a per-install sign-in counter (both kept in the "weibo_sdk_standin"
 * preferences), and from the request arguments. Tokens carry their uid ("2.00{uid}_{n}_{hash}"), so
 * a token restored from preferences still maps to the same user.
 */
public final class WeiboStandIn {

	/** One status sent through statuses/update (picPath null) or statuses/upload. */
	public static final class Post {
		public final long id;
		public final long uid;
		public final String token;
		public final String text;
		public final String picPath;
		public final String lat;
		public final String lon;

		Post(long id, long uid, String token, String text, String picPath, String lat, String lon) {
			this.id = id;
			this.uid = uid;
			this.token = token;
			this.text = text;
			this.picPath = picPath;
			this.lat = lat;
			this.lon = lon;
		}
	}

	/** Every status posted, oldest first. */
	public static final List<Post> posts = Collections.synchronizedList(new ArrayList<Post>());

	/**
	 * When not null, the next API request fails with a WeiboException carrying this message (use
	 * an error JSON such as {"error":"repeat content!","error_code":20019}); it is then cleared.
	 */
	public static volatile String nextError;

	/** When true, the next authorization ends as the user's cancel would; it is then cleared. */
	public static volatile boolean cancelNext;

	/** Page size of friendships/friends. */
	public static final int FRIENDS_PAGE = 10;

	private static final String PREFS = "weibo_sdk_standin";
	private static final standin.SignInCounter ids = new standin.SignInCounter(PREFS);
	private static final long UID_BASE = 1000000000L;
	private static final long UID_SPAN = 8999999999L;
	private static final String EXPIRES_IN = "2592000";
	private static final Map<Long, String> names = new HashMap<Long, String>();
	private static long lastPostId = 3500000000000000L;

	private WeiboStandIn() {
	}

	// ---- sign-in ----

	/** The values an authorization completes with: access_token, expires_in, uid, remind_in. */
	public static Bundle signIn(Context context, String appKey) {
		String key = appKey == null ? "" : appKey;
		long uid = deriveUid("user|" + key + "|" + ids.installId(context));
		int serial = ids.nextSerial(context);
		String token = "2.00" + uid + "_" + serial + "_" + md5(key + "|" + serial).substring(0, 16);
		Bundle values = new Bundle();
		values.putString("access_token", token);
		values.putString("expires_in", EXPIRES_IN);
		values.putString("remind_in", EXPIRES_IN);
		values.putString("uid", String.valueOf(uid));
		return values;
	}

	/** The uid a token belongs to. */
	public static long uidForToken(String token) {
		if (token != null && token.startsWith("2.00")) {
			int end = token.indexOf('_', 4);
			if (end > 4) {
				try {
					return Long.parseLong(token.substring(4, end));
				} catch (NumberFormatException ignored) {
					// fall through to the derived uid
				}
			}
		}
		return deriveUid("token|" + token);
	}

	// ---- request checks ----

	/**
	 * Returns the error JSON the request fails with, or null when it may be answered: a pending
	 * {@link #nextError}, or a missing token.
	 */
	public static String check(a_2 token, String path) {
		String pending = nextError;
		if (pending != null) {
			nextError = null;
			return pending;
		}
		if (token == null || token.b() == null || token.b().length() == 0) {
			return error("invalid_access_token", 21332, path);
		}
		return null;
	}

	// ---- replies ----

	/** account/get_uid.json */
	public static String uidJson(a_2 token) {
		JSONObject o = new JSONObject();
		put(o, "uid", uidForToken(token.b()));
		return o.toString();
	}

	/** users/show.json */
	public static String userJson(long uid) {
		return user(uid).toString();
	}

	/** friendships/friends.json: the friends of uid from cursor on, one page. */
	public static String friendsJson(long uid, int cursor) {
		int total = 5 + (int) (uid % 21);
		int start = Math.max(0, cursor);
		int end = Math.min(total, start + FRIENDS_PAGE);
		JSONArray users = new JSONArray();
		for (int i = start; i < end; i++) {
			users.put(user(deriveUid("friend|" + uid + "|" + i)));
		}
		JSONObject o = new JSONObject();
		put(o, "users", users);
		put(o, "next_cursor", end < total ? end : 0);
		put(o, "previous_cursor", start);
		put(o, "total_number", total);
		return o.toString();
	}

	/** search/suggestions/at_users.json: up to three users whose nickname starts with q. */
	public static String atUsersJson(String q) {
		JSONArray a = new JSONArray();
		String prefix = q == null ? "" : q.trim();
		if (prefix.length() > 0) {
			for (int i = 0; i < 3; i++) {
				long uid = deriveUid("search|" + prefix + "|" + i);
				String nickname = i == 0 ? prefix : prefix + i;
				synchronized (names) {
					names.put(uid, nickname);
				}
				JSONObject o = new JSONObject();
				put(o, "uid", uid);
				put(o, "nickname", nickname);
				put(o, "remark", "");
				a.put(o);
			}
		}
		return a.toString();
	}

	/** statuses/update.json and statuses/upload.json: records the post and returns the status. */
	public static String postJson(a_2 token, String text, String picPath, String lat, String lon) {
		long uid = uidForToken(token.b());
		long id;
		synchronized (WeiboStandIn.class) {
			id = ++lastPostId;
		}
		posts.add(new Post(id, uid, token.b(), text, picPath, lat, lon));
		JSONObject o = new JSONObject();
		put(o, "created_at", new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).format(new Date()));
		put(o, "id", id);
		put(o, "idstr", String.valueOf(id));
		put(o, "mid", String.valueOf(id));
		put(o, "text", text == null ? "" : text);
		if (picPath != null && picPath.length() > 0) {
			String pic = md5(picPath + "|" + id).substring(0, 22);
			put(o, "thumbnail_pic", "http://ww1.sinaimg.cn/thumbnail/" + pic + ".jpg");
			put(o, "bmiddle_pic", "http://ww1.sinaimg.cn/bmiddle/" + pic + ".jpg");
			put(o, "original_pic", "http://ww1.sinaimg.cn/large/" + pic + ".jpg");
		}
		put(o, "user", user(uid));
		return o.toString();
	}

	/** An error reply in the API's shape. */
	public static String error(String error, int code, String path) {
		JSONObject o = new JSONObject();
		put(o, "error", error);
		put(o, "error_code", code);
		put(o, "request", path);
		return o.toString();
	}

	private static JSONObject user(long uid) {
		String name;
		synchronized (names) {
			name = names.get(uid);
		}
		if (name == null) {
			String digits = String.valueOf(uid);
			name = "wb" + digits.substring(digits.length() - 6);
		}
		boolean male = uid % 2 == 0;
		JSONObject o = new JSONObject();
		put(o, "id", uid);
		put(o, "idstr", String.valueOf(uid));
		put(o, "screen_name", name);
		put(o, "name", name);
		put(o, "gender", male ? "m" : "f");
		put(o, "location", "");
		put(o, "description", "");
		put(o, "profile_image_url", "http://tp1.sinaimg.cn/" + uid + "/50/0/" + (male ? 1 : 0));
		put(o, "avatar_large", "http://tp1.sinaimg.cn/" + uid + "/180/0/" + (male ? 1 : 0));
		put(o, "followers_count", (int) (uid % 1000));
		put(o, "friends_count", 5 + (int) (uid % 21));
		put(o, "statuses_count", (int) (uid % 500));
		return o;
	}

	// ---- helpers ----

	private static long deriveUid(String seed) {
		String hex = md5(seed).substring(0, 15);
		return UID_BASE + Long.parseLong(hex, 16) % UID_SPAN;
	}




	private static void put(JSONObject o, String name, Object value) {
		try {
			o.put(name, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	static String md5(String s) {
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
