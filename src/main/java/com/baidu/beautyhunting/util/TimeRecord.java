/*
 * Holds two public static long timestamps with no logic of its own.
 */
package com.baidu.beautyhunting.util;

public final class TimeRecord {
	public static long startTime;
	public static long endTime;
}
