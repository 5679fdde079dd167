package com.baidu.beautyhunting.net;

import android.app.Activity;
import android.content.Context;

import com.baidu.beautyhunting.util.ServerConfig;

import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.params.HttpParams;

/**
 * Query strings and network settings shared by the request classes.
 */
public final class QueryBuilder {

	/**
	 * Registers this device with the message server once, off the main thread.
	 */
	public static void query(Activity activity) {
		new StatsPingThread(activity.getApplicationContext()).start();
	}

	/**
	 * Registers this device again, for the user who just signed in.
	 */
	public static void refresh(Activity activity) {
		query(activity);
	}

	/**
	 * Joins the pairs as name=value with '&'. Values are taken as they are: callers encode them.
	 */
	public static String toQueryString(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();
		for (NameValuePair pair : params) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(pair.getName()).append('=').append(pair.getValue());
		}
		return sb.toString();
	}

	/**
	 * The pairs as a URL-encoded query string.
	 */
	public static String build(List<NameValuePair> params) {
		return URLEncodedUtils.format(params, "UTF-8");
	}

	/**
	 * Network settings every API client gets.
	 */
	public static void addCommonParams(Context context, HttpParams params) {
		applyNetworkParams(context, params);
	}

	/**
	 * Routes the client through the device's proxy when one is set.
	 */
	public static void applyNetworkParams(Context context, HttpParams params) {
		HttpHost proxy = ServerConfig.getInstance().getProxy();
		if (proxy != null) {
			ConnRouteParams.setDefaultProxy(params, proxy);
		}
	}
}
