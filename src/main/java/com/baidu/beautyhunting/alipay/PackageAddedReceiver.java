package com.baidu.beautyhunting.alipay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * When the secure payment service gets installed while the entry screen is open, the payment
 * starts again. Other packages are ignored.
 */
final class PackageAddedReceiver extends BroadcastReceiver {

	final MainAlipayAcivity activity;

	PackageAddedReceiver(MainAlipayAcivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The data is "package:<name>".
		String added = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
		if (AlipayInstallChecker.ALIPAY_PACKAGE.equals(added)) {
			activity.startPayment();
		}
	}
}
