/*
 * Handles a MediaRecorder error during a format probe. It stops and releases the recorder, clears
 * VoiceRecorder.format, deletes the probe file and, for an AAC probe, starts a new AMR probe.
 */
package com.baidu.beautyhunting.voice;

import android.content.Context;
import android.media.MediaRecorder;

import java.io.File;

final class RecorderErrorListener
  implements MediaRecorder.OnErrorListener
{
  private final String path;
  private final int format;
  private final Context context;

  RecorderErrorListener(String path, int format, Context context)
  {
    this.path = path;
    this.format = format;
    this.context = context;
  }

  @Override
  public final void onError(MediaRecorder recorder, int what, int extra)
  {
    try
    {
      // stop throws when the recorder was never started, so its failure is ignored and release
      // still runs.
      recorder.stop();
    }
    catch (Exception e)
    {
    }
    recorder.release();
    VoiceRecorder.format = -1;
    File file = new File(this.path);
    if (file.exists())
      file.delete();
    // AAC failed, fall back to AMR
    if (this.format == 1)
      VoiceRecorder.startRecorder(this.context, 2);
  }
}
