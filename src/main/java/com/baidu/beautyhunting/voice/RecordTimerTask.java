/*
 * Runs on the VoiceRecorder handler roughly every 100 ms while recording, updating the
 * elapsed-time text and the wave view from the recorder's peak amplitude. It ends the loop by not
 * reposting, and it dismisses the popup and calls finishRecording when the time limit is reached
 * or the recording flag has been cleared.
 */
package com.baidu.beautyhunting.voice;

import android.widget.Toast;

import com.baidu.beautyhunting.util.TimeUtil;

final class RecordTimerTask
  implements Runnable
{
  final VoiceRecorder voiceRecorder;

  RecordTimerTask(VoiceRecorder voiceRecorder)
  {
    this.voiceRecorder = voiceRecorder;
  }

  @Override
  public final void run()
  {
    try
    {
      long tickStart = System.currentTimeMillis();
      long millis = System.currentTimeMillis() - this.voiceRecorder.startTime;
      // The limit is checked first, so reaching it, e.g. 120000 ms, finishes the clip even while
      // the user is still recording.
      if (millis >= AudioHelper.getMaxRecordDuration(this.voiceRecorder.context))
      {
        String message = "最多录音" + AudioHelper.getMaxRecordDuration(this.voiceRecorder.context) / 1000 + "秒";
        Toast.makeText(this.voiceRecorder.context, message, Toast.LENGTH_LONG).show();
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
        VoiceRecorder owner = this.voiceRecorder;
        // Elapsed seconds are truncated, e.g. 65900 ms shows as 65 seconds.
        int seconds = (int)(millis / 1000L);
        owner.timerText.setText(TimeUtil.formatDuration(seconds));
        this.voiceRecorder.timerText.invalidate();
        // Amplitude is scaled by 27000 and capped at 1, e.g. 13500 gives 0.5 and a clip ratio of
        // 0.5, while 30000 caps to a ratio of 0.
        double level = this.voiceRecorder.recorder.getMaxAmplitude() / 27000.0D;
        double clampedLevel = level;
        if (level > 1.0D)
          clampedLevel = 1.0D;
        this.voiceRecorder.waveView.setClipRatio(1.0D - clampedLevel);
        // next tick about 100 ms after this one started
        long delay = 100L - (System.currentTimeMillis() - tickStart);
        millis = delay;
        // If a tick took longer than 100 ms, the delay is floored at 0 rather than going negative.
        if (delay < 0L)
          millis = 0L;
        this.voiceRecorder.handler.postDelayed(this, millis);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
