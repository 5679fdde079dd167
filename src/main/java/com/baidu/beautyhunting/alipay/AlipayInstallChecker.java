package com.baidu.beautyhunting.alipay;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.TradeUrls;
import com.baidu.beautyhunting.widget.DialogBuilder;

import java.io.File;

/**
 * Checks that the secure payment service is installed. If it is not, asks whether to download and
 * install it; the payment starts again from PackageAddedReceiver once it is installed, and
 * declining closes the payment screen.
 */
final class AlipayInstallChecker {

	static final String ALIPAY_PACKAGE = "com.alipay.android.app";
	private static final String PLUGIN_FILE = "alipay_plugin.apk";

	final MainAlipayAcivity activity;
	private ProgressDialog progressDialog;

	AlipayInstallChecker(MainAlipayAcivity activity) {
		this.activity = activity;
	}

	boolean checkInstalled() {
		if (isInstalled()) {
			return true;
		}
		DialogBuilder builder = new DialogBuilder(activity);
		builder.setNotCancelable();
		builder.setTitle("提示");
		builder.setMessage(R.string.alipay_install_prompt);
		builder.setPositiveButton(R.string.alipay_install_confirm, new InstallConfirmListener(this));
		builder.setNegativeButton(android.R.string.cancel, new InstallCancelListener(activity));
		builder.build().show();
		return false;
	}

	private boolean isInstalled() {
		try {
			activity.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Where the package is saved; outside the app's private files, so the installer can read it.
	 */
	File getPluginFile() {
		File dir = activity.getExternalCacheDir();
		return new File(dir == null ? activity.getCacheDir() : dir, PLUGIN_FILE);
	}

	/**
	 * Downloads the package on a new thread; PluginDownloadListener hears the result on the main
	 * thread.
	 */
	void startDownload() {
		FileDownloader downloader = new FileDownloader();
		downloader.setUrl(TradeUrls.alipayPluginUrl);
		downloader.setFilePath(getPluginFile().getPath());
		downloader.setListener(new PluginDownloadListener(this));
		DownloadHandler handler = new DownloadHandler(downloader, Looper.getMainLooper());
		new Thread(new DownloadRunnable(downloader, handler)).start();
		progressDialog = AlipayUtils.showProgressDialog(activity,
				activity.getString(R.string.alipay_downloading));
	}

	void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
