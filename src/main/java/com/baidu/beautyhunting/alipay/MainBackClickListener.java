package com.baidu.beautyhunting.alipay;

import android.view.View;

/**
 * The back button of the payment entry screen closes it.
 */
final class MainBackClickListener implements View.OnClickListener {

	final MainAlipayAcivity activity;

	MainBackClickListener(MainAlipayAcivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
