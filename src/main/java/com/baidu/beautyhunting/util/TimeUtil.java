package com.baidu.beautyhunting.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time as the app sees it: the local clock corrected by the offset to the server's clock, which
 * the setup reply sets.
 */
public final class TimeUtil {

	private static volatile long serverOffset = 0;

	/**
	 * Current time in milliseconds, on the server's clock once setServerTime was called.
	 */
	public static long now() {
		return System.currentTimeMillis() + serverOffset;
	}

	/** Current time in seconds. */
	public static long nowSeconds() {
		return now() / 1000;
	}

	/** Current time in milliseconds, used to stamp models and requests. */
	public static long getTimestamp() {
		return now();
	}

	/** A log entry's time as yyyy-MM-dd HH:mm:ss. */
	public static String toLogTimestamp(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
	}

	/** When a list was last updated, as MM-dd HH:mm; empty while it never was. */
	public static String formatUpdateTime(long millis) {
		if (millis <= 0) {
			return "";
		}
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
	}

	/**
	 * Takes the server's current time in milliseconds and keeps its distance to the local clock.
	 */
	public static void setServerTime(long serverMillis) {
		serverOffset = serverMillis - System.currentTimeMillis();
	}
}
