package com.baidu.beautyhunting.alipay;

import android.content.Intent;
import android.net.Uri;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.util.ToastQueue;

import java.io.File;

/**
 * Hands the downloaded secure payment service to the package installer. A failed download (or
 * one that left no file) is reported with a toast, and the payment screen closes.
 */
final class PluginDownloadListener implements DownloadListener {

	final AlipayInstallChecker checker;
	private boolean failed = false;

	PluginDownloadListener(AlipayInstallChecker checker) {
		this.checker = checker;
	}

	@Override
	public void onComplete() {
		checker.dismissProgressDialog();
		File file = checker.getPluginFile();
		if (!file.exists() || file.length() == 0) {
			onError();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		checker.activity.startActivity(intent);
	}

	@Override
	public void onError() {
		// The handler may report a failure more than once; it is shown once.
		if (failed) {
			return;
		}
		failed = true;
		checker.dismissProgressDialog();
		ToastQueue.showToast(R.string.alipay_download_fail);
		checker.activity.finish();
	}
}
