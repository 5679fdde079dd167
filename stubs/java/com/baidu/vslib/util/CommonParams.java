// Stand-in for the vslib app framework's CommonParams (not served by any registry).
package com.baidu.vslib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

/**
 * Builds the query parameters every request carries:
 * {@code cuid=<install id>&from=android&package=<package>&version=<app version>&screen=<w>_<h>}
 * (package and screen only with a context). The install id is kept in the "vslib_common_params"
 * preferences.
 */
public final class CommonParams {
	private static String memoryCuid;

	private CommonParams() {
	}

	public static String build(Context context) {
		StringBuilder sb = new StringBuilder();
		sb.append("cuid=").append(encode(cuid(context)));
		sb.append("&from=android");
		if (context != null) {
			sb.append("&package=").append(encode(context.getPackageName()));
		}
		sb.append("&version=").append(encode(BuildInfo.appVersion));
		if (context != null && context.getResources() != null) {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			if (dm != null) {
				sb.append("&screen=").append(dm.widthPixels).append('_').append(dm.heightPixels);
			}
		}
		return sb.toString();
	}

	private static synchronized String cuid(Context context) {
		if (context == null) {
			if (memoryCuid == null) {
				memoryCuid = newId();
			}
			return memoryCuid;
		}
		SharedPreferences p = context.getSharedPreferences("vslib_common_params", Context.MODE_PRIVATE);
		String id = p.getString("cuid", null);
		if (id == null) {
			id = newId();
			p.edit().putString("cuid", id).commit();
		}
		return id;
	}

	private static String newId() {
		return UUID.randomUUID().toString().replace("-", "").toUpperCase();
	}

	private static String encode(String s) {
		if (s == null) {
			return "";
		}
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}
}
