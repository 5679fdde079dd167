package com.baidu.beautyhunting.alipay;

import android.os.Handler;

import com.alipay.android.app.sdk.AliPay;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.TradeUrls;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One Alipay payment for a gift, on its own thread: asks the app's server for the signed order
 * (trade/order.php), hands it to Alipay, and posts the outcome text to the handler as message 1
 * (AlipayHandler shows it and closes the payment screen).
 */
public final class PaymentTask implements Runnable {

	private static final String PAID = "9000";

	private GiftDeitails gift;
	private Handler handler;
	private AlipayActivity activity;

	/**
	 * Returns true once the payment thread runs; false (and nothing starts) without a gift, handler
	 * or activity.
	 */
	public boolean pay(GiftDeitails gift, Handler handler, AlipayActivity activity) {
		if (gift == null || handler == null || activity == null) {
			return false;
		}
		this.gift = gift;
		this.handler = handler;
		this.activity = activity;
		new Thread(this).start();
		return true;
	}

	@Override
	public void run() {
		String text;
		String orderInfo = requestOrder();
		if (orderInfo == null) {
			text = activity.getString(R.string.get_order_fail);
		} else {
			String result = new AliPay(activity, handler).pay(orderInfo);
			if (PAID.equals(resultField(result, "resultStatus"))) {
				text = activity.getString(R.string.alipay_pay_success);
			} else {
				String memo = resultField(result, "memo");
				text = memo == null || memo.length() == 0
						? activity.getString(R.string.alipay_pay_unfinished) : memo;
			}
		}
		handler.sendMessage(handler.obtainMessage(1, text));
	}

	/**
	 * The signed order text for the gift, or null when the server refuses or cannot be reached.
	 * The order number it gives is kept in gift.orderNo.
	 */
	private String requestOrder() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uid", gift.userId));
		params.add(new BasicNameValuePair("tuid", gift.targetId));
		params.add(new BasicNameValuePair("type", gift.giftType));
		params.add(new BasicNameValuePair("num", String.valueOf(gift.count)));
		params.add(new BasicNameValuePair("token", IdentityManager.getInstance(activity).getToken()));
		String reply = new AlipayHttpClient().post(TradeUrls.tradeOrderUrl, params);
		if (reply == null) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(reply);
			if (json.optInt("status", -1) != 0) {
				return null;
			}
			gift.orderNo = json.optString("order_no", gift.orderNo);
			String orderInfo = json.optString("order_info", "");
			return orderInfo.length() == 0 ? null : orderInfo;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The value of name in Alipay's "name={value};..." result text, or null.
	 */
	private static String resultField(String result, String name) {
		if (result == null) {
			return null;
		}
		String key = name + "={";
		int start = result.indexOf(key);
		if (start < 0) {
			return null;
		}
		start += key.length();
		int end = result.indexOf('}', start);
		return end < 0 ? null : result.substring(start, end);
	}
}
