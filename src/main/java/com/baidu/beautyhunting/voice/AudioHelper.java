/*
 * Gives the recording time limit in milliseconds and measures an audio file's length by preparing
 * a MediaPlayer on it. RecordTimerTask and VoiceRecorder use the limit to stop and clamp
 * recordings, and finishRecording uses the measured length to reject short clips or report
 * failure.
 */
package com.baidu.beautyhunting.voice;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.beautyhunting.AppPreferences;

public final class AudioHelper
{
  // These two devices get a shorter recording limit
  public static int getMaxRecordDuration(Context context)
  {
    AppPreferences preferences = AppPreferences.getInstance(context);
    int maxDuration;
    // Any device other than the two named gets 120000 ms (120 s); those two get 60000 ms (60 s).
    if ((!TextUtils.equals("GT-S5360", Build.DEVICE)) && (!TextUtils.equals("GT-S5830i", Build.DEVICE)))
    {
      preferences.load();
      maxDuration = 120000;
    }
    else
      maxDuration = 60000;
    return maxDuration;
  }

  public static int getAudioDuration(String path)
  {
    // Stays -1 when the source can't be set or prepared, so callers treat -1 as an unreadable
    // file.
    int duration = -1;
    MediaPlayer mediaPlayer = null;
    try
    {
      mediaPlayer = new MediaPlayer();
      mediaPlayer.setDataSource(path);
      mediaPlayer.prepare();
      duration = mediaPlayer.getDuration();
    }
    catch (Exception e)
    {
    }
    finally
    {
      // Released in finally so the player is freed on success and on failure alike.
      if (mediaPlayer != null)
        mediaPlayer.release();
    }
    return duration;
  }
}
