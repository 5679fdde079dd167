package com.baidu.beautyhunting.voice;

import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * Prepares the recorder off the UI thread behind a cancelable loading dialog, then starts
 * recording and the timer on the UI thread. The wake lock taken in onPreExecute is held until
 * VoiceRecorder.stop.
 */
final class PrepareRecordTask extends AsyncTask
{
  final VoiceRecorder voiceRecorder;
  private LoadingDialog loadingDialog = null;

  public PrepareRecordTask(VoiceRecorder paramVoiceRecorder, String paramString1, String paramString2)
  {
    this.voiceRecorder = paramVoiceRecorder;
    this.loadingDialog = new LoadingDialog(paramVoiceRecorder.context, this, paramString1, paramString2);
  }

  @Override
  protected final Object doInBackground(Object... paramArrayOfObject)
  {
    // The varargs array is the String[] passed to execute by startRecord, so this cast holds.
    // Element 0 is the output path.
    String str = ((String[])paramArrayOfObject)[0];
    return Boolean.valueOf(this.voiceRecorder.prepareRecorder(str));
  }

  @Override
  protected final void onCancelled()
  {
    super.onCancelled();
    this.loadingDialog.dismissDialog();
    // Cancelling, including the back key on the dialog, frees the prepared recorder.
    this.voiceRecorder.releaseRecorder();
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    boolean bool = ((Boolean)paramObject).booleanValue();
    this.loadingDialog.dismissDialog();
    if (bool)
    {
      this.voiceRecorder.waveView.clipEnabled = true;
      this.voiceRecorder.waveView.setClipRatio(1.0D);
      // The wave view is sized to the mic bitmap and centred; gravity 17 is CENTER.
      FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(VoiceRecorder.micBitmap.getWidth(), VoiceRecorder.micBitmap.getHeight());
      localLayoutParams.gravity = 17;
      this.voiceRecorder.waveView.setLayoutParams(localLayoutParams);
      // The recorder is null if preparation was cancelled or released in the meantime.
      if (this.voiceRecorder.recorder != null)
      {
        synchronized (this.voiceRecorder.lock)
        {
          try
          {
            this.voiceRecorder.recorder.start();
          }
          catch (Exception localException)
          {
            Log.e("VoiceRecorder", "Record fail", localException);
            this.voiceRecorder.releaseRecorder();
            if (this.voiceRecorder.callback != null)
              this.voiceRecorder.callback.onFailure();
            return;
          }
          this.voiceRecorder.state = 2;
        }
        if (!this.voiceRecorder.popup.isShowing())
          this.voiceRecorder.popup.showAtLocation(this.voiceRecorder.anchor, Gravity.CENTER, 0, 0);
        this.voiceRecorder.handler.post(this.voiceRecorder.timerTask);
        // The timer was only posted, not run, so its first tick already sees this start time.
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
