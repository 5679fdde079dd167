/*
 * Shared dialog text for downloads, held through a soft reference. The garbage collector may drop
 * it under memory pressure, and the next getInstance call rebuilds it.
 */
package com.baidu.beautyhunting.update;

import android.content.Context;

import com.baidu.beautyhunting.R;
import com.baidu.vslib.ui.dialog.DownloadDialogInfo;

import java.lang.ref.SoftReference;

public final class UpdateDialogInfo extends DownloadDialogInfo
{

	/**
	 * Once the instance is collected, getInstance builds a new one and the title returns to its
	 * default.
	 */
	private static SoftReference<UpdateDialogInfo> instanceRef = null;
	private String title;

	private UpdateDialogInfo(Context context)
	{
		super(context);
	}

	public static UpdateDialogInfo getInstance(Context context)
	{
		UpdateDialogInfo updatedialoginfo;
		UpdateDialogInfo updatedialoginfo1;
		if (instanceRef == null)
			updatedialoginfo = null;
		else
			updatedialoginfo = instanceRef.get();
		updatedialoginfo1 = updatedialoginfo;
		if (updatedialoginfo == null)
		{
			updatedialoginfo1 = new UpdateDialogInfo(context);
			// A new instance starts with the update dialog title string. AdDownloadManager
			// overwrites it with an app name, and that title stays for as long as the instance
			// lives.
			updatedialoginfo1.title = context.getString(R.string.settings_update_dialogTitle);
			instanceRef = new SoftReference<UpdateDialogInfo>(updatedialoginfo1);
		}
		return updatedialoginfo1;
	}

	@Override
	public final String getTitle()
	{
		return title;
	}

	public final void setTitle(String s)
	{
		title = s;
	}

}
