/*
 * Reads the app's channel name and checks it against a fixed blocklist. The channel is read from a
 * "channel" file in the app data directory. If that file is missing, the bundled "channel" asset
 * is read and copied there, so later runs read the copy. The trimmed value is kept in a static
 * field for the rest of the process, and getInstance must run first because the constructor sets
 * the static dataDir.
 */
package com.baidu.beautyhunting.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.util.EncodingUtils;

public final class ChannelManager {
	private static ChannelManager instance;
	private Context context;
	private static String channelCache = null;
	private static String dataDir;
	private final static String[] blockedChannels = { "1316a", "1087h", "124p",
			"875c" };

	private ChannelManager(Context context) {
		dataDir = context.getApplicationInfo().dataDir + "/";
		this.context = context;
	}

	public synchronized static ChannelManager getInstance(Context context) {
		if (instance == null) {
			instance = new ChannelManager(context);
			channelCache = null;
		}
		return instance;
	}

	private String readChannelFromAssets() {
		InputStream is = null;
		FileOutputStream fos = null;
		String channel = "";
		try {
			is = context.getAssets().open("channel");
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);

			File mChannelFile = new File(dataDir + "channel");
			fos = new FileOutputStream(mChannelFile);
			fos.write(buffer);
			// The whole asset is returned, trailing newline included; getChannel trims it.
			channel = EncodingUtils.getString(buffer, "UTF-8");
			fos.close();
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return channel;
	}

	private String readChannelFile() {
		File mChannelFile = new File(dataDir + "channel");
		InputStream is = null;
		String channel = null;
		try {
			is = new FileInputStream(mChannelFile);
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(is));
			// Only the first line counts. An empty file makes readLine return null, and the
			// NullPointerException is caught, so the null check below falls back to the asset.
			channel = reader.readLine().toString();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// The asset read also rewrites the data-directory copy.
		if (channel == null) {
			channel = readChannelFromAssets();
		}
		return channel;
	}

	/**
	 * Uses the cached value after the first call, even if the file changes later.
	 */
	public final String getChannel() {
		if (channelCache != null) {
			return channelCache;
		}
		File mChannelFile = new File(dataDir + "channel");
		String channel;
		if (mChannelFile.exists()) {
			channel = readChannelFile();
			channelCache = channel.trim();
		} else {
			channel = readChannelFromAssets();
			channelCache = channel.trim();
		}
		return channelCache;
	}

	public final boolean isAllowed() {
		String channel = getChannel();
		if (channel == null) {
			return true;
		}
		for (String blockedChannel : blockedChannels) {
			// The match ignores case, so "1087H" is blocked too.
			if (blockedChannel.equalsIgnoreCase(channel)) {
				return false;
			}
		}
		return true;
	}
}
