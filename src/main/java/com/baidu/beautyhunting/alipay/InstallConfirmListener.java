package com.baidu.beautyhunting.alipay;

import android.content.DialogInterface;

/**
 * Yes on the install prompt downloads the secure payment service.
 */
final class InstallConfirmListener implements DialogInterface.OnClickListener {

	final AlipayInstallChecker checker;

	InstallConfirmListener(AlipayInstallChecker checker) {
		this.checker = checker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		checker.startDownload();
	}
}
