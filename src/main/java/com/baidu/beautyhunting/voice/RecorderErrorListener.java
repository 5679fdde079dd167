package com.baidu.beautyhunting.voice;

import android.content.Context;
import android.media.MediaRecorder;

import java.io.File;

/**
 * Handles errors from the probe recorder: it clears the format and deletes the test file.
 */
final class RecorderErrorListener
  implements MediaRecorder.OnErrorListener
{
  private final String path;
  private final int format;
  private final Context context;

  RecorderErrorListener(String paramString, int paramInt, Context paramContext)
  {
    this.path = paramString;
    this.format = paramInt;
    this.context = paramContext;
  }

  @Override
  public final void onError(MediaRecorder paramMediaRecorder, int paramInt1, int paramInt2)
  {
    try
    {
      // stop may throw on a recorder in an error state, but release still runs.
      paramMediaRecorder.stop();
    }
    catch (Exception localException)
    {
    }
    paramMediaRecorder.release();
    // With the format cleared, startRecord refuses until a later probe succeeds.
    VoiceRecorder.format = -1;
    File localFile = new File(this.path);
    if (localFile.exists())
      localFile.delete();
    // AAC failed, fall back to AMR
    if (this.format == 1)
      VoiceRecorder.startRecorder(this.context, 2);
  }
}
