// Stand-in for the vslib download module (not served by any registry): one file to download.
package com.baidu.vslib.download;

import com.baidu.vslib.ui.dialog.DownloadDialogInfo;
import com.baidu.vslib.update.DownloadItemInfo;

import java.io.File;

/** Downloads url into dir/item.getFileName(); the status tells progress and completion. */
public class DownloadTask {

	/** Progress of a task. Setting completed stops a running download. */
	public static final class Status {
		public volatile boolean completed;
		public volatile boolean succeeded;
		public volatile int percent;
	}

	private final String url;
	private final String dir;
	private final DownloadItemInfo item;
	private final DownloadDialogInfo dialogInfo;
	private final Status status = new Status();

	public DownloadTask(String url, String dir, DownloadItemInfo item, DownloadDialogInfo dialogInfo) {
		this.url = url;
		this.dir = dir;
		this.item = item;
		this.dialogInfo = dialogInfo;
	}

	public String getUrl() {
		return url;
	}

	public File getFile() {
		return new File(dir, item.getFileName());
	}

	public DownloadItemInfo getItem() {
		return item;
	}

	public DownloadDialogInfo getDialogInfo() {
		return dialogInfo;
	}

	public Status getStatus() {
		return status;
	}

	/** Percent downloaded so far, 0 to 100. */
	public int getProgress() {
		return status.percent;
	}
}
