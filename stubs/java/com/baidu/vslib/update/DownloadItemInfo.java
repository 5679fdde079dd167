// Stand-in for the vslib update module (not served by any registry): what a download is.
package com.baidu.vslib.update;

public interface DownloadItemInfo {
	String getName();

	/** File name the package is saved under, inside the task's directory. */
	String getFileName();

	/** Name shown to the user. */
	String getAppName();

	int getIconResId();
}
