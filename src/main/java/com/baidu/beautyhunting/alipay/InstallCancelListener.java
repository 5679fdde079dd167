package com.baidu.beautyhunting.alipay;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * No on the install prompt gives up the payment and closes its screen.
 */
final class InstallCancelListener implements DialogInterface.OnClickListener {

	final Activity activity;

	InstallCancelListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
