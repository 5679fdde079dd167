/*
 * Fixed description of the configured app download: name "default", file "default.apk" and the
 * launcher icon. The display name is read from AdConfigManager on each call.
 */
package com.baidu.beautyhunting.update;

import android.content.Context;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.ad.AdConfigManager;
import com.baidu.vslib.update.DownloadItemInfo;

public final class DefaultUpdateInfo
	implements DownloadItemInfo
{

	private final Context context;

	public DefaultUpdateInfo(Context context1)
	{
		context = context1;
	}

	@Override
	public final String getName()
	{
		return "default";
	}

	@Override
	public final String getFileName()
	{
		return "default.apk";
	}

	@Override
	public final String getAppName()
	{
		return AdConfigManager.getInstance(context).getAppName();
	}

	@Override
	public final int getIconResId()
	{
		return R.drawable.ic_launcher;
	}
}
