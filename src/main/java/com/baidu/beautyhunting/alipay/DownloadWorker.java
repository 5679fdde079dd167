package com.baidu.beautyhunting.alipay;

import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads url into filePath on its own thread. A resumable downloader continues after the bytes
 * already saved (Range request) and stores its progress after each chunk; the sizes are read by
 * DownloadHandler while it runs. finished is set at the end, also after a failure, which then
 * shows as fewer bytes than the total.
 */
final class DownloadWorker implements Runnable {

	private final String url;
	private final String filePath;
	private final FileDownloader downloader;
	private volatile long downloadedSize = 0;
	private volatile long totalSize = -1;
	private volatile boolean finished = false;

	DownloadWorker(String url, String filePath, FileDownloader downloader) {
		this.url = url;
		this.filePath = filePath;
		this.downloader = downloader;
	}

	@Override
	public void run() {
		HttpURLConnection connection = null;
		InputStream in = null;
		RandomAccessFile out = null;
		try {
			long start = downloader.isResumable() ? downloadedSize : 0;
			connection = (HttpURLConnection) new URL(url).openConnection();
			if (start > 0) {
				connection.setRequestProperty("Range", "bytes=" + start + "-");
			}
			int code = connection.getResponseCode();
			if (code != 200 && code != 206) {
				return;
			}
			if (code == 200) {
				// The server ignored the range: start over.
				start = 0;
				if (!downloader.isResumable() || totalSize <= 0) {
					totalSize = connection.getContentLength();
				}
			}
			downloadedSize = start;
			out = new RandomAccessFile(filePath, "rw");
			out.seek(start);
			in = connection.getInputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				downloadedSize += n;
				if (downloader.isResumable()) {
					downloader.saveProgress();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) in.close();
			} catch (Exception e) {
			}
			try {
				if (out != null) out.close();
			} catch (Exception e) {
			}
			if (connection != null) {
				connection.disconnect();
			}
			finished = true;
		}
	}

	long getDownloadedSize() {
		return downloadedSize;
	}

	void setDownloadedSize(long size) {
		downloadedSize = size;
	}

	long getTotalSize() {
		return totalSize;
	}

	void setTotalSize(long size) {
		totalSize = size;
	}

	boolean isFinished() {
		return finished;
	}
}
