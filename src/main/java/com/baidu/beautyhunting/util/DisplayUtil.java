package com.baidu.beautyhunting.util;

import android.content.Context;

import com.baidu.beautyhunting.R;

import java.text.DecimalFormat;

/**
 * Formats counts for display: up to 9999 as plain digits, above that in ten-thousands with one
 * decimal (12345 gives "1.2万"). A null count shows as 0.
 */
public final class DisplayUtil {

	private DisplayUtil() {
	}

	public static String formatNumber(final Context context, final Integer count) {
		return formatNumber(context, count == null ? 0L : count.longValue());
	}

	public static String formatNumber(final Context context, final Long count) {
		long value = count == null ? 0L : count.longValue();
		if (value > 9999L) {
			return context.getString(R.string.ten_thousand_format,
					new DecimalFormat("0.0").format(value / 10000f));
		}
		return String.valueOf(value);
	}
}
