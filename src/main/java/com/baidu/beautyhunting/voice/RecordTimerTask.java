package com.baidu.beautyhunting.voice;

import android.widget.Toast;

import com.baidu.beautyhunting.util.TimeUtil;

/**
 * Runs on the handler about every 100 ms. Once the limit is reached or recording turns false, it
 * finishes the clip and stops reposting itself.
 */
final class RecordTimerTask
  implements Runnable
{
  final VoiceRecorder voiceRecorder;

  RecordTimerTask(VoiceRecorder paramVoiceRecorder)
  {
    this.voiceRecorder = paramVoiceRecorder;
  }

  @Override
  public final void run()
  {
    try
    {
      long l1 = System.currentTimeMillis();
      long l2 = System.currentTimeMillis() - this.voiceRecorder.startTime;
      if (l2 >= AudioHelper.getMaxRecordDuration(this.voiceRecorder.context))
      {
        String str = "最多录音" + AudioHelper.getMaxRecordDuration(this.voiceRecorder.context) / 1000 + "秒";
        Toast.makeText(this.voiceRecorder.context, str, Toast.LENGTH_LONG).show();
        if (this.voiceRecorder.popup.isShowing())
          this.voiceRecorder.popup.dismiss();
        this.voiceRecorder.finishRecording();
      }
      else if (!this.voiceRecorder.recording)
      {
        if (this.voiceRecorder.popup.isShowing())
          this.voiceRecorder.popup.dismiss();
        this.voiceRecorder.finishRecording();
      }
      else if (this.voiceRecorder.recorder != null)
      {
        VoiceRecorder localVoiceRecorder = this.voiceRecorder;
        int i = (int)(l2 / 1000L);
        localVoiceRecorder.timerText.setText(TimeUtil.formatDuration(i));
        this.voiceRecorder.timerText.invalidate();
        // Louder input clips more of the image. For example, 13500 / 27000 = 0.5, which gives a
        // clip ratio of 0.5.
        double d1 = this.voiceRecorder.recorder.getMaxAmplitude() / 27000.0D;
        double d2 = d1;
        if (d1 > 1.0D)
          d2 = 1.0D;
        this.voiceRecorder.waveView.setClipRatio(1.0D - d2);
        // next tick about 100 ms after this one started
        long l3 = 100L - (System.currentTimeMillis() - l1);
        l2 = l3;
        // A tick that took longer than 100 ms reposts at once instead of using a negative delay.
        if (l3 < 0L)
          l2 = 0L;
        this.voiceRecorder.handler.postDelayed(this, l2);
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
