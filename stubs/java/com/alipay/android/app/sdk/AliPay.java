// Stand-in for the Alipay mobile payment SDK (not served by any registry).
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

/**
 * pay(orderInfo) blocks until the payment ends and returns Alipay's result text,
 * "resultStatus={code};memo={text};result={details}" (9000 paid, 6001 cancelled by the user).
 * No money moves here: every payment answers unpaid (6001), unless a test said otherwise with
 * answerPaid(true) before paying; a paid one tells the order's notify_url, as Alipay's servers do.
 * Each call is recorded in lastOrderInfo.
 */
public class AliPay {
	public static final String RESULT_UNPAID = "resultStatus={6001};memo={用户中途取消};result={}";

	private static volatile boolean answerPaid = false;
	/** The order text of the last pay call, or null. */
	public static volatile String lastOrderInfo;

	private final Activity activity;
	private final Handler handler;

	public AliPay(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	/** For tests: whether the following payments succeed. */
	public static void answerPaid(boolean paid) {
		answerPaid = paid;
	}

	public String pay(String orderInfo) {
		lastOrderInfo = orderInfo;
		if (answerPaid) {
			notifyPaid(orderInfo);
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return RESULT_UNPAID;
	}

	/** Posts out_trade_no and trade_status=TRADE_SUCCESS to the order's notify_url. */
	private static void notifyPaid(String orderInfo) {
		try {
			java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
					field(orderInfo, "notify_url")).openConnection();
			c.setDoOutput(true);
			c.setRequestMethod("POST");
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			java.io.OutputStream out = c.getOutputStream();
			out.write(("out_trade_no=" + java.net.URLEncoder.encode(field(orderInfo, "out_trade_no"), "UTF-8")
					+ "&trade_status=TRADE_SUCCESS").getBytes("UTF-8"));
			out.close();
			c.getResponseCode();
			c.disconnect();
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
	}

	/** The value of name="value" in the order text, or "". */
	private static String field(String orderInfo, String name) {
		int start = orderInfo.indexOf(name + "=\"");
		if (start < 0) {
			return "";
		}
		start += name.length() + 2;
		int end = orderInfo.indexOf('"', start);
		return end < 0 ? "" : orderInfo.substring(start, end);
	}
}
