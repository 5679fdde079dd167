// Stand-in for the vslib UI module (not served by any registry): texts of the download dialog.
package com.baidu.vslib.ui.dialog;

import android.content.Context;

public class DownloadDialogInfo {
	private static DownloadDialogInfo defaultInfo;
	protected final Context context;

	public DownloadDialogInfo(Context context) {
		this.context = context;
	}

	/** One shared instance with the default title. */
	public static synchronized DownloadDialogInfo getDefault(Context context) {
		if (defaultInfo == null) {
			defaultInfo = new DownloadDialogInfo(context.getApplicationContext());
		}
		return defaultInfo;
	}

	/** Title of the progress dialog. */
	public String getTitle() {
		return "正在下载";
	}
}
