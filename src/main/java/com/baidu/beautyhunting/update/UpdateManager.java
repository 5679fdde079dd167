/*
 * Singleton that decides whether the configured app should be offered for download and builds the
 * download task for it. Both read the package name, app name, URL and description from
 * AdConfigManager.
 */
package com.baidu.beautyhunting.update;

import android.content.Context;
import android.content.pm.PackageManager;

import com.baidu.beautyhunting.ad.AdConfigManager;
import com.baidu.beautyhunting.util.StringHelper;
import com.baidu.vslib.config.VsConfig;
import com.baidu.vslib.download.DownloadTask;
import com.baidu.vslib.ui.dialog.DownloadDialogInfo;

public class UpdateManager
{

	private static final String TAG = UpdateManager.class.getSimpleName();
	private static UpdateManager instance = null;
	private Context context;

	private UpdateManager(Context context1)
	{
		context = context1;
	}

	/**
	 * Keeps the first context passed in and uses it for every later call.
	 */
	public static synchronized UpdateManager getInstance(Context context1)
	{
		if (instance == null)
		{
			instance = new UpdateManager(context1);
		}
		return instance;
	}

	/**
	 * Returns true when the package manager knows the package. Any error other than
	 * NameNotFoundException also counts as installed, so no download is offered.
	 */
	private static boolean isPackageInstalled(Context context1, String s)
	{
		boolean flag;
		try
		{
			context1.getPackageManager().getPackageInfo(s, 0);
			flag = true;
		}
		catch (PackageManager.NameNotFoundException namenotfoundexception)
		{
			return false;
		}
		catch (Exception exception)
		{
			return true;
		}
		return flag;
	}

	/**
	 * Uses the configured URL with the library's default download folder and dialog.
	 */
	public final DownloadTask createDownloadTask(Context context1)
	{
		String s = AdConfigManager.getInstance(context).getPackageUrl();
		DefaultUpdateInfo defaultupdateinfo = new DefaultUpdateInfo(context1);
		DownloadDialogInfo dialoginfo = DownloadDialogInfo.getDefault(context1);
		return new DownloadTask(s, VsConfig.downloadDir, defaultupdateinfo, dialoginfo);
	}

	/**
	 * Returns true only when all four config values are non-empty, the package is not installed,
	 * attach download is on and the current channel is not in the filter list. For example, a
	 * channel in the filter list gives false even when every other check passes.
	 */
	public final boolean needsUpdate()
	{
		boolean flag = false;
		String s = AdConfigManager.getInstance(context).getPackageName();
		String s1 = AdConfigManager.getInstance(context).getAppName();
		String s2 = AdConfigManager.getInstance(context).getPackageUrl();
		String s3 = AdConfigManager.getInstance(context).getPackageDes();
		if (!StringHelper.isEmpty(s) && !StringHelper.isEmpty(s1) && !StringHelper.isEmpty(s2) && !StringHelper.isEmpty(s3))
		{
			// An installed package leaves the result false.
			if (isPackageInstalled(context, s))
			{
				(new StringBuilder(String.valueOf(s))).append(" already installed").toString();
			} else
			{
				boolean flag2 = AdConfigManager.getInstance(context).isAttachDownload();
				if (flag2)
					flag = !AdConfigManager.getInstance(context).getFilterChannels().contains(VsConfig.channel);
				else
					flag = flag2;
			}
		} else
		{
		}
		return flag;
	}

}
