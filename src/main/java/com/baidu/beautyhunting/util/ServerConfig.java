package com.baidu.beautyhunting.util;

import android.os.Environment;

import org.apache.http.HttpHost;

/**
 * Where the app's files are kept (the root of its folders and the storage root), and
 * the device's HTTP proxy (the system properties http.proxyHost / http.proxyPort), through which
 * the app's hosts are reached when one is set.
 */
public final class ServerConfig {

	private static final ServerConfig instance = new ServerConfig();

	public static ServerConfig getInstance() {
		return instance;
	}

	/** Root folder of the app's files (images, voice, logs, updates). */
	public String getRootPath() {
		return getStorageRoot();
	}

	public String getStorageRoot() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	/** The device's proxy, or null when none is set. */
	public HttpHost getProxy() {
		String host = System.getProperty("http.proxyHost");
		if (StringHelper.isEmpty(host)) {
			return null;
		}
		return new HttpHost(host, Integer.parseInt(System.getProperty("http.proxyPort", "80")));
	}
}
