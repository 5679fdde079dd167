/*
 * Describes an advertised app download to the download library: its name, a file name made of the
 * name plus ".apk", and the launcher icon.
 */
package com.baidu.beautyhunting.update;

import android.content.Context;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.util.CommonUtils;
import com.baidu.vslib.update.DownloadItemInfo;

public final class AdUpdateInfo
	implements DownloadItemInfo
{

	final AdDownloadManager manager;
	private String name;
	private int iconResId;
	private final Context context;

	public AdUpdateInfo(AdDownloadManager addownloadmanager, Context context1, String s)
	{
		manager = addownloadmanager;
		name = "default";
		iconResId = R.drawable.ic_launcher;
		context = context1;
		// A blank name keeps "default", so the file becomes "default.apk"; a name of "Chess" gives
		// "Chess.apk".
		if (!CommonUtils.isBlank(s))
		{
			name = s;
		}
		iconResId = R.drawable.ic_launcher;
	}

	@Override
	public final String getName()
	{
		return name;
	}

	@Override
	public final String getFileName()
	{
		return (new StringBuilder(String.valueOf(name))).append(".apk").toString();
	}

	@Override
	public final String getAppName()
	{
		return name;
	}

	@Override
	public final int getIconResId()
	{
		return iconResId;
	}
}
