/*
 * Runs on its own thread, started by VoiceRecorder.startRecorder, so the 500 ms sleep never blocks
 * the caller. The playback outcome is delivered to a RecordResultListener, which decides the
 * stored format or retries with AMR.
 */
package com.baidu.beautyhunting.voice;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.Log;

import com.baidu.beautyhunting.util.AudioPlayer;

import java.io.File;

// Records half a second and then plays the file back to test the format
final class RecorderStarter
  implements Runnable
{
  private final MediaRecorder recorder;
  private final String outputPath;
  private final int format;
  private final Context context;

  RecorderStarter(MediaRecorder recorder, String outputPath, int format, Context context)
  {
    this.recorder = recorder;
    this.outputPath = outputPath;
    this.format = format;
    this.context = context;
  }

  @Override
  public final void run()
  {
    try
    {
      this.recorder.prepare();
      this.recorder.start();
    }
    catch (Exception e)
    {
    }
    try
    {
      try
      {
        Thread.sleep(500L);
      }
      catch (InterruptedException e)
      {
        Log.e("VoiceRecorder", "run-haoran-", e);
      }
      try
      {
        // stop finalizes the output file before it is played back, and release frees the recorder,
        // since this probe recorder isn't used again.
        this.recorder.stop();
        this.recorder.reset();
        this.recorder.release();
      }
      catch (Exception e)
      {
      }
      AudioPlayer.getInstance().playLocal(this.outputPath, new RecordResultListener(this, this.format, this.context, this.outputPath));
    }
    catch (Exception e)
    {
      // Only a failure from playLocal reaches here; the probe file is then deleted and format is
      // left as it was.
      File file = new File(this.outputPath);
      if (file.exists())
        file.delete();
    }
  }
}
