/*
 * Process-wide singleton that starts downloads of advertised apps into an ads folder on external
 * storage and finds or marks their tasks in the shared download task manager. Tasks are looked up
 * by the task id the manager derives from a string; startDownload uses the download URL.
 */
package com.baidu.beautyhunting.update;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.baidu.beautyhunting.ui.GameDetailFragment;
import com.baidu.beautyhunting.util.StringHelper;
import com.baidu.vslib.download.DownloadTask;
import com.baidu.vslib.download.DownloadTaskManager;

public class AdDownloadManager
{

	/**
	 * Built once at class load from the external storage path; later changes to that path are not
	 * picked up.
	 */
	public static final String AD_DIR = (new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath()))).append("/baidu/beauty/ads/").toString();
	private static AdDownloadManager instance = null;
	private Context context;

	private AdDownloadManager(Context context1)
	{
		context = context1;
	}

	public static AdDownloadManager getInstance(Context context1)
	{
		synchronized (AdDownloadManager.class)
		{
			if (instance == null)
			{
				// Stores the application context, so the singleton never holds an activity.
				instance = new AdDownloadManager(context1.getApplicationContext());
			}
		}
		return instance;
	}

	public final DownloadTask findTask(String s)
	{
		int i = DownloadTaskManager.getTaskId(s);
		// The returned instance is not used; only the static lookup result is returned.
		DownloadTaskManager.getInstance(context);
		return DownloadTaskManager.getTask(i);
	}

	public final void markCompleted(String s)
	{
		// Does nothing when no task matches the given string.
		if (findTask(s) != null)
			findTask(s).getStatus().completed = true;
	}

	public final void startDownload(String s, String s1, String s2)
	{
		// s is the game id, s1 the display name and s2 the download URL; an empty URL starts
		// nothing.
		if (!StringHelper.isEmpty(s2))
		{
			AdUpdateInfo adupdateinfo = new AdUpdateInfo(this, context, s1);
			UpdateDialogInfo updatedialoginfo = UpdateDialogInfo.getInstance(context);
			updatedialoginfo.setTitle(s1);
			// The shared UpdateDialogInfo singleton gets its title replaced by this app's name, so
			// it shows the name of the latest download.
			DownloadTask task = new DownloadTask(s2, AD_DIR, adupdateinfo, updatedialoginfo);
			// The intent carries the game id and the task id for the task manager; the game type
			// is fixed at 0.
			Intent intent = new Intent(context, GameDetailFragment.class);
			intent.putExtra("gameid", s);
			intent.putExtra("gameType", 0);
			intent.putExtra("com.baidu.vslib.download.intent_extra.downloadInfo_id", DownloadTaskManager.getTaskId(s2));
			DownloadTaskManager.getInstance(context.getApplicationContext()).startTask(task, intent);
		}
	}
}
