// Stand-in for the vslib update module (not served by any registry): the "check for update" flow.
package com.baidu.vslib.update;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.baidu.vslib.common.stats.StatisticsService;
import com.baidu.vslib.config.VsConfig;
import com.baidu.vslib.download.DownloadTask;
import com.baidu.vslib.download.DownloadTaskManager;
import com.baidu.vslib.ui.dialog.DownloadDialogInfo;
import com.baidu.vslib.util.CommonParams;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * When a download task is attached, checkUpdate asks whether to download that package (text from
 * g.c_3) and starts it on yes. Otherwise it asks the update server (checkUrl, with the common
 * parameters) for the latest version {version_code, version_name, desc, url}: a version code above
 * the installed one brings the same question for that package, into VsConfig.downloadDir; else the
 * app is up to date. The server is asked off the main thread; the answer shows on it. A download
 * shows its progress and, once done, asks the system to install the file.
 */
public final class UpdateChecker {
	/** The update server's check address. */
	public static String checkUrl = "http://update.vslib.example/update/check.php";

	private FragmentActivity activity;
	private final a_2 provider;
	private DownloadTask downloadTask;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public UpdateChecker(FragmentActivity activity, a_2 provider, StatisticsService service) {
		this.activity = activity;
		this.provider = provider;
	}

	public void setDownloadTask(DownloadTask task) {
		this.downloadTask = task;
	}

	public void checkUpdate() {
		if (activity == null) {
			return;
		}
		if (downloadTask != null) {
			offer(downloadTask, g.c_3 == null || g.c_3.length() == 0 ? downloadTask.getItem().getAppName() : g.c_3);
			return;
		}
		final String url = checkUrl + "?" + CommonParams.build(activity);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final JSONObject latest = fetch(url);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						onChecked(latest);
					}
				});
			}
		}, "vslib-update").start();
	}

	private void onChecked(JSONObject latest) {
		if (activity == null) {
			return;
		}
		String appName = provider == null ? "" : provider.c();
		if (latest == null) {
			Toast.makeText(activity, "检查更新失败，请稍后再试", Toast.LENGTH_SHORT).show();
			return;
		}
		if (latest.optInt("version_code") <= installedVersionCode()) {
			Toast.makeText(activity, appName + " 已是最新版本", Toast.LENGTH_SHORT).show();
			return;
		}
		String url = latest.optString("url");
		DownloadTask task = new DownloadTask(url, VsConfig.downloadDir,
				new Item(provider, url.substring(url.lastIndexOf('/') + 1)), DownloadDialogInfo.getDefault(activity));
		offer(task, "发现新版本 " + latest.optString("version_name") + "\n" + latest.optString("desc"));
	}

	private void offer(final DownloadTask task, String message) {
		new AlertDialog.Builder(activity)
				.setTitle(provider == null ? task.getItem().getAppName() : provider.a())
				.setMessage(message)
				.setPositiveButton("下载", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (activity != null) {
							download(task);
						}
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}

	/**
	 * Starts task with a progress dialog titled by its DownloadDialogInfo; when the file is there,
	 * the dialog goes and the system is asked to install it.
	 */
	private void download(final DownloadTask task) {
		final int id = DownloadTaskManager.getTaskId(task.getUrl());
		final ProgressDialog progress = new ProgressDialog(activity);
		progress.setTitle(task.getDialogInfo().getTitle());
		progress.setMessage(task.getItem().getAppName());
		progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progress.setMax(100);
		progress.show();
		IntentFilter filter = new IntentFilter(DownloadTaskManager.ACTION_PROGRESS);
		filter.addAction(DownloadTaskManager.ACTION_FINISH);
		activity.getApplicationContext().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getIntExtra(DownloadTaskManager.EXTRA_ID, 0) != id) {
					return;
				}
				if (DownloadTaskManager.ACTION_PROGRESS.equals(intent.getAction())) {
					progress.setProgress(intent.getIntExtra(DownloadTaskManager.EXTRA_PERCENT, 0));
					return;
				}
				context.getApplicationContext().unregisterReceiver(this);
				progress.dismiss();
				if (intent.getBooleanExtra(DownloadTaskManager.EXTRA_RESULT, false)) {
					Intent install = new Intent(Intent.ACTION_VIEW);
					install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					install.setDataAndType(Uri.fromFile(task.getFile()), "application/vnd.android.package-archive");
					context.getApplicationContext().startActivity(install);
				}
			}
		}, filter);
		DownloadTaskManager.getInstance(activity).startTask(task, null);
	}

	private int installedVersionCode() {
		try {
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/** The server's answer, or null when it can't be had or has a non-zero status. */
	private static JSONObject fetch(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			if (conn.getResponseCode() != 200) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			JSONObject reply = new JSONObject(out.toString("UTF-8"));
			return reply.optInt("status", -1) == 0 ? reply : null;
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** Drops the activity; later checks do nothing. */
	public void release() {
		activity = null;
		downloadTask = null;
	}

	/** The app's own package, named by the provider. */
	private static final class Item implements DownloadItemInfo {
		private final a_2 provider;
		private final String fileName;

		Item(a_2 provider, String fileName) {
			this.provider = provider;
			this.fileName = fileName;
		}

		@Override
		public String getName() {
			return provider == null ? fileName : provider.a();
		}

		@Override
		public String getFileName() {
			return fileName;
		}

		@Override
		public String getAppName() {
			return provider == null ? fileName : provider.c();
		}

		@Override
		public int getIconResId() {
			return provider == null ? 0 : provider.d();
		}
	}
}
