/*
 * Receives the progress ticks that DownloadRunnable posts and reports the result of a
 * FileDownloader's worker to its listener. One flag keeps onComplete to a single call per run.
 */
package com.baidu.beautyhunting.alipay;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;

final class DownloadHandler extends Handler
{
	final FileDownloader downloader;
	/**
	 * DownloadRunnable resets this before each worker starts; it is set after onComplete so later
	 * ticks do not repeat the call.
	 */
	boolean notified = false;

	@SuppressLint("HandlerLeak")
	public DownloadHandler(FileDownloader downloader, Looper looper) {
		super(looper);
		this.downloader = downloader;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (downloader.listener == null || downloader.listener == null) {
			return;
		}
		// A non-resumable download cannot measure progress, so it reports 50 until it finishes. A
		// resumable one uses whole percent: 750 of 1000 bytes gives 75.
		float f = 50;
		try {
			if (downloader.resumable) {
				f = (downloader.worker.getDownloadedSize() * 100) / downloader.worker.getTotalSize();
			} else if (downloader.worker.isFinished()) {
				f = 100;
			}
			if (downloader.worker.isFinished()) {
				if (f == 100) {
					if (!notified) {
						downloader.listener.onComplete();
						notified = true;
					}
				} else if (f > 100) {
					File file = new File(downloader.filePath);
					if (file.exists()) {
						file.delete();
					}
					File tf = new File(downloader.tempPath);
					if (tf.exists()) {
						tf.delete();
					}
					downloader.listener.onError();
				} else if (!notified) {
					downloader.listener.onError();
				}
			} else {
				DownloadListener listener = downloader.listener;
			}
		} catch (Exception e) {
			downloader.listener.onError();
		}
	}
}
