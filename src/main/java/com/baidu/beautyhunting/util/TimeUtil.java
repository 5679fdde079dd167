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

	// -- members added for callers (insert new members right below this line) --
	/**
	 * Whether two server times "yyyy-MM-dd HH:mm:ss" fall on the same day; false when either cannot
	 * be read.
	 */
	public static boolean isSameDay(String first, String second) {
		if (first == null || second == null || first.length() < 10 || second.length() < 10) {
			return false;
		}
		return parseTime(first) != 0 && first.substring(0, 10).equals(second.substring(0, 10));
	}

	/**
	 * A birthday "yyyy-MM-dd" as a Date; today when it is null or cannot be read, so a date picker
	 * always has a day to start from.
	 */
	public static Date parseDate(String date) {
		if (date != null) {
			try {
				return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
			} catch (java.text.ParseException e) {
				// falls through to today
			}
		}
		return new Date(now());
	}

	/** A date as "yyyy-MM-dd", the form parseDate reads. */
	public static String formatDate(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
	}
	/**
	 * A server time "yyyy-MM-dd HH:mm:ss" in milliseconds; 0 when it is null or cannot be read.
	 */
	public static long parseTime(String time) {
		if (time == null) {
			return 0;
		}
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
		} catch (java.text.ParseException e) {
			return 0;
		}
	}

	/**
	 * The year of a date such as a birthday "1990-05-01" (its leading digits); 0 when there is none.
	 */
	public static int parseYear(String date) {
		if (date == null || date.length() < 4) {
			return 0;
		}
		try {
			return Integer.parseInt(date.substring(0, 4));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * A time in milliseconds for display: "HH:mm" when it is today, else "MM-dd HH:mm".
	 */
	public static String formatTime(long millis) {
		SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		boolean today = day.format(new Date(millis)).equals(day.format(new Date(now())));
		return new SimpleDateFormat(today ? "HH:mm" : "MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
	}

	/**
	 * A countdown of seconds: whole days as "N天", else "N小时M分", "M分S秒" or "S秒".
	 */
	public static String formatDuration(long seconds) {
		if (seconds >= 24 * 60 * 60) {
			return (seconds / (24 * 60 * 60)) + "天";
		} else if (seconds >= 60 * 60) {
			return (seconds / (60 * 60)) + "小时" + (seconds % (60 * 60) / 60) + "分";
		} else if (seconds >= 60) {
			return (seconds / 60) + "分" + (seconds % 60) + "秒";
		}
		return Math.max(seconds, 0) + "秒";
	}

}
