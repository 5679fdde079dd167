// Stand-in for the vslib app framework (not served by any registry): its statistics service,
// handed to the update checker. Nothing is uploaded.
package com.baidu.vslib.common.stats;

import android.content.Context;

public final class StatisticsService {
	private static StatisticsService instance;

	private StatisticsService() {
	}

	public static synchronized StatisticsService getInstance(Context context) {
		if (instance == null) {
			instance = new StatisticsService();
		}
		return instance;
	}
}
