// Stand-in for the vslib update module (not served by any registry): the "check for update" flow.
package com.baidu.vslib.update;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.baidu.vslib.common.stats.StatisticsService;
import com.baidu.vslib.download.DownloadTask;
import com.baidu.vslib.download.DownloadTaskManager;

/**
 * There is no update server here, so the app is always up to date: checkUpdate says so. When a
 * download task is attached, it asks instead whether to download that package (text from g.c_3)
 * and starts it on yes.
 */
public final class UpdateChecker {
	private FragmentActivity activity;
	private final a_2 provider;
	private DownloadTask downloadTask;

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
		String appName = provider == null ? "" : provider.c();
		if (downloadTask == null) {
			Toast.makeText(activity, appName + " 已是最新版本", Toast.LENGTH_SHORT).show();
			return;
		}
		final DownloadTask task = downloadTask;
		new AlertDialog.Builder(activity)
				.setTitle(provider == null ? appName : provider.a())
				.setMessage(g.c_3 == null || g.c_3.length() == 0 ? task.getItem().getAppName() : g.c_3)
				.setPositiveButton("下载", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (activity != null) {
							DownloadTaskManager.getInstance(activity).startTask(task, null);
						}
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}

	/** Drops the activity; later checks do nothing. */
	public void release() {
		activity = null;
		downloadTask = null;
	}
}
