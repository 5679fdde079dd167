/*
 * Prepares the MediaRecorder off the UI thread and, on success, starts recording and the UI around
 * it. onPreExecute shows the loading dialog and calls acquire on the recorder's cacheDir helper,
 * which stop later releases. doInBackground calls prepareRecorder with the output path.
 * onPostExecute either starts the recorder under the shared lock, sets state 2, shows the mic
 * popup and posts the timer, or releases the recorder and calls onFailure. Cancelling dismisses
 * the dialog and releases the recorder.
 */
package com.baidu.beautyhunting.voice;

import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

final class PrepareRecordTask extends AsyncTask
{
  final VoiceRecorder voiceRecorder;
  private LoadingDialog loadingDialog = null;

  public PrepareRecordTask(VoiceRecorder voiceRecorder, String title, String message)
  {
    this.voiceRecorder = voiceRecorder;
    this.loadingDialog = new LoadingDialog(voiceRecorder.context, this, title, message);
  }

  @Override
  protected final Object doInBackground(Object... params)
  {
    // The first parameter is the output path; startRecord passes a one-element String array.
    String outputPath = ((String[])params)[0];
    return Boolean.valueOf(this.voiceRecorder.prepareRecorder(outputPath));
  }

  @Override
  protected final void onCancelled()
  {
    super.onCancelled();
    this.loadingDialog.dismissDialog();
    this.voiceRecorder.releaseRecorder();
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    boolean prepared = ((Boolean)result).booleanValue();
    this.loadingDialog.dismissDialog();
    if (prepared)
    {
      this.voiceRecorder.waveView.clipEnabled = true;
      // A ratio of 1.0 is the starting point; RecordTimerTask later sets it to 1 minus the
      // amplitude level on each tick.
      this.voiceRecorder.waveView.setClipRatio(1.0D);
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(VoiceRecorder.micBitmap.getWidth(), VoiceRecorder.micBitmap.getHeight());
      // 17 is Gravity.CENTER; the view is sized to the shared mic bitmap.
      layoutParams.gravity = 17;
      this.voiceRecorder.waveView.setLayoutParams(layoutParams);
      if (this.voiceRecorder.recorder != null)
      {
        synchronized (this.voiceRecorder.lock)
        {
          try
          {
            this.voiceRecorder.recorder.start();
          }
          catch (Exception e)
          {
            Log.e("VoiceRecorder", "Record fail", e);
            this.voiceRecorder.releaseRecorder();
            if (this.voiceRecorder.callback != null)
              this.voiceRecorder.callback.onFailure();
            return;
          }
          // State 2 marks a running recorder: releaseRecorder calls stop only in this state, and
          // VoiceRecorder.stop finishes the recording only in it.
          this.voiceRecorder.state = 2;
        }
        if (!this.voiceRecorder.popup.isShowing())
          this.voiceRecorder.popup.showAtLocation(this.voiceRecorder.anchor, Gravity.CENTER, 0, 0);
        // This runs on the UI thread, so the posted tick runs after this method returns and
        // already sees startTime set below.
        this.voiceRecorder.handler.post(this.voiceRecorder.timerTask);
        this.voiceRecorder.startTime = System.currentTimeMillis();
      }
    }
    else
    {
      this.voiceRecorder.releaseRecorder();
      if (this.voiceRecorder.callback != null)
        this.voiceRecorder.callback.onFailure();
    }
  }

  @Override
  protected final void onPreExecute()
  {
    super.onPreExecute();
    this.loadingDialog.showDialog();
    this.voiceRecorder.cacheDir.acquire();
  }
}
