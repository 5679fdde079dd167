package com.baidu.beautyhunting.voice;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.beautyhunting.AppPreferences;

public final class AudioHelper
{
  // These two devices get a shorter recording limit
  public static int getMaxRecordDuration(Context paramContext)
  {
    AppPreferences localAppPreferences = AppPreferences.getInstance(paramContext);
    int i;
    if ((!TextUtils.equals("GT-S5360", Build.DEVICE)) && (!TextUtils.equals("GT-S5830i", Build.DEVICE)))
    {
      localAppPreferences.load();
      i = 120000;
    }
    else
      i = 60000;
    return i;
  }

  public static int getAudioDuration(String paramString)
  {
    int i = -1;
    MediaPlayer localMediaPlayer = null;
    try
    {
      localMediaPlayer = new MediaPlayer();
      localMediaPlayer.setDataSource(paramString);
      localMediaPlayer.prepare();
      i = localMediaPlayer.getDuration();
    }
    catch (Exception localException)
    {
    }
    finally
    {
      if (localMediaPlayer != null)
        localMediaPlayer.release();
    }
    return i;
  }
}
