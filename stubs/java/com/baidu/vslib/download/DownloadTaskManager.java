// Stand-in for the vslib download module (not served by any registry): runs download tasks.
package com.baidu.vslib.download;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps running tasks by id (f.a of their URL), a task until it is finished, and downloads each on
 * its own thread. Progress goes out as broadcasts: ACTION_PROGRESS with EXTRA_ID and EXTRA_PERCENT,
 * then ACTION_FINISH with EXTRA_ID and EXTRA_RESULT.
 */
public final class DownloadTaskManager {
	public static final String ACTION_PROGRESS = "com.baidu.vslib.download.download_dialog.update_dialog_progressbar";
	public static final String ACTION_FINISH = "com.baidu.vslib.download.download_dialog.finish_dialog";
	public static final String EXTRA_ID = "com.baidu.vslib.download.intent_extra.downloadInfo_id";
	public static final String EXTRA_PERCENT = "com.baidu.vslib.download.intent_extra.percent";
	public static final String EXTRA_RESULT = "com.baidu.vslib.download.intent_extra.download_finish_result";

	private static DownloadTaskManager instance;
	private static final Map<Integer, DownloadTask> tasks = new HashMap<Integer, DownloadTask>();
	private final Context context;

	private DownloadTaskManager(Context context) {
		this.context = context;
	}

	public static synchronized DownloadTaskManager getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadTaskManager(context.getApplicationContext());
		}
		return instance;
	}

	public static int getTaskId(String url) {
		return f.a(url);
	}

	/** The running task for this id, or null. */
	public static DownloadTask getTask(int id) {
		synchronized (tasks) {
			return tasks.get(id);
		}
	}

	/**
	 * Starts task unless a running task has the same id. intent is what opening the download would
	 * show; it is not used here.
	 */
	public void startTask(final DownloadTask task, Intent intent) {
		final int id = getTaskId(task.getUrl());
		synchronized (tasks) {
			DownloadTask running = tasks.get(id);
			if (running != null && !running.getStatus().completed) {
				return;
			}
			tasks.put(id, task);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean ok = download(task, id);
				task.getStatus().succeeded = ok;
				task.getStatus().completed = true;
				synchronized (tasks) {
					if (tasks.get(id) == task) {
						tasks.remove(id);
					}
				}
				Intent done = new Intent(ACTION_FINISH);
				done.putExtra(EXTRA_ID, id);
				done.putExtra(EXTRA_RESULT, ok);
				context.sendBroadcast(done);
			}
		}, "vslib-download").start();
	}

	private boolean download(DownloadTask task, int id) {
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		File file = task.getFile();
		try {
			file.getParentFile().mkdirs();
			conn = (HttpURLConnection) new URL(task.getUrl()).openConnection();
			if (conn.getResponseCode() != 200) {
				return false;
			}
			long total = conn.getContentLength();
			in = conn.getInputStream();
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			long done = 0;
			int lastPercent = -1;
			int n;
			while ((n = in.read(buffer)) != -1) {
				if (task.getStatus().completed) {
					return false;
				}
				out.write(buffer, 0, n);
				done += n;
				int percent = total > 0 ? (int) (done * 100 / total) : 0;
				if (percent != lastPercent) {
					lastPercent = percent;
					task.getStatus().percent = percent;
					Intent progress = new Intent(ACTION_PROGRESS);
					progress.putExtra(EXTRA_ID, id);
					progress.putExtra(EXTRA_PERCENT, percent);
					context.sendBroadcast(progress);
				}
			}
			return total <= 0 || done == total;
		} catch (Exception e) {
			return false;
		} finally {
			try {
				if (in != null) in.close();
			} catch (Exception e) {
			}
			try {
				if (out != null) out.close();
			} catch (Exception e) {
			}
			if (conn != null) conn.disconnect();
		}
	}
}
