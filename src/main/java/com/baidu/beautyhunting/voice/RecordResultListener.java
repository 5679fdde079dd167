/*
 * Receives the outcome of playing back a probe recording made by RecorderStarter. A completed
 * playback fixes VoiceRecorder.format to the probed format. An error resets it to -1 and, if AAC
 * was probed, starts a new AMR probe. Either way the probe file is deleted.
 */
package com.baidu.beautyhunting.voice;

import android.content.Context;

import com.baidu.beautyhunting.util.PlayCallback;

import java.io.File;

final class RecordResultListener
  implements PlayCallback
{
  final RecorderStarter starter;
  private final int format;
  private final Context context;
  private final String outputPath;

  RecordResultListener(RecorderStarter starter, int format, Context context, String outputPath)
  {
    this.starter = starter;
    this.format = format;
    this.context = context;
    this.outputPath = outputPath;
  }

  @Override
  public final void onStart()
  {
  }

  @Override
  public final void onError()
  {
    VoiceRecorder.format = -1;
    if (this.format == 1)
      VoiceRecorder.startRecorder(this.context, 2);
    File file = new File(this.outputPath);
    if (file.exists())
      file.delete();
  }

  @Override
  public final void onComplete()
  {
    VoiceRecorder.format = this.format;
    File file = new File(this.outputPath);
    if (file.exists())
      file.delete();
  }
}
