package com.baidu.beautyhunting.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Network facts used for carrier billing.
 */
public final class NetworkUtils {

	private NetworkUtils() {
	}

	/**
	 * The SIM card's carrier from its MCC+MNC code, UNKNOWN without a SIM or for other carriers.
	 */
	public static Carrier getOperator(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String code = tm == null ? null : tm.getSimOperator();
		if (code == null) {
			return Carrier.UNKNOWN;
		}
		if (code.equals("46000") || code.equals("46002") || code.equals("46007") || code.equals("46008")) {
			return Carrier.CMCC;
		}
		if (code.equals("46001") || code.equals("46006") || code.equals("46009")) {
			return Carrier.CU;
		}
		if (code.equals("46003") || code.equals("46005") || code.equals("46011")) {
			return Carrier.CT;
		}
		return Carrier.UNKNOWN;
	}
}
