// Stand-in for the Alipay mobile payment SDK (not served by any registry).
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

/**
 * pay(orderInfo) blocks until the payment ends and returns Alipay's result text,
 * "resultStatus={code};memo={text};result={details}" (9000 paid, 6001 cancelled by the user).
 * No money moves here: every payment answers unpaid (6001), unless a test said otherwise with
 * answerPaid(true) before paying. Each call is recorded in lastOrderInfo.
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
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return RESULT_UNPAID;
	}
}
