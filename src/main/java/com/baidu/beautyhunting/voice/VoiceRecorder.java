/*
 * Records voice clips into AppUrls.voiceBaseUrl behind a popup that shows a mic image and the
 * elapsed time. The static side probes on a background thread which encoder works and stores the
 * result in format. The instance side records with that format. startRecord picks a path and runs
 * a PrepareRecordTask, which prepares and starts the recorder and posts RecordTimerTask. stop, or
 * the timer, then calls finishRecording, which releases the recorder, measures the file and
 * reports to the RecordCallback.
 */
package com.baidu.beautyhunting.voice;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.beautyhunting.AppUrls;
import com.baidu.beautyhunting.DrawImageView;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.util.DeviceInfo;
import com.baidu.beautyhunting.util.ServerConfig;
import com.baidu.beautyhunting.util.ToastQueue;
import com.baidu.beautyhunting.util.WakeLockHelper;

import java.io.File;

public final class VoiceRecorder
{
  /**
   * Decoded once and shared by all instances; PrepareRecordTask also sizes the wave view from it.
   */
  static Bitmap micBitmap;
  /**
   * -1 until a probe succeeds; set by RecordResultListener and RecorderErrorListener and read by
   * startRecord and prepareRecorder.
   */
  static int format = -1;
  Context context;
  View anchor;
  PopupWindow popup = null;
  MediaRecorder recorder;
  DrawImageView waveView;
  TextView timerText;
  RecordCallback callback;
  /**
   * 0 is idle and 2 is recording; prepareRecorder briefly sets 1 before its releaseRecorder call
   * resets it to 0.
   */
  int state = 0;
  long startTime = 0L;
  /**
   * Guards recorder and state between the background prepare and the UI-thread start and release.
   */
  byte[] lock = new byte[0];
  Handler handler = new Handler();
  Runnable timerTask = new RecordTimerTask(this);
  /**
   * Cleared by stop; RecordTimerTask finishes the recording on its next tick when it sees false.
   */
  boolean recording;
  private String outputPath;
  private PrepareRecordTask prepareTask;
  /**
   * Acquired in PrepareRecordTask.onPreExecute and released in stop.
   */
  WakeLockHelper cacheDir;

  public VoiceRecorder(Context context, View anchor)
  {
    this.context = context;
    this.anchor = anchor;
    if (micBitmap == null)
    {
      int micResId = R.drawable.recording_trends3;
      micBitmap = BitmapFactory.decodeResource(this.context.getResources(), micResId);
    }
    View popupView = LayoutInflater.from(context).inflate(R.layout.popup_mic, null);
    // -2 wraps the popup's width and height to its content.
    this.popup = new PopupWindow(popupView, -2, -2);
    this.popup.setBackgroundDrawable(null);
    this.waveView = ((DrawImageView)popupView.findViewById(R.id.draw_image_view));
    this.waveView.setBitmap(micBitmap);
    this.timerText = ((TextView)popupView.findViewById(R.id.record_timer));
    this.cacheDir = new WakeLockHelper(this.context, "VoiceRecorder");
  }

  public static int getFormat()
  {
    return format;
  }

  // Probes once which recording format works: 1 = AAC, 2 = AMR
  public static void startRecording(Context context)
  {
    // Probes only when no format is known yet and the microphone can be opened; devices below API
    // 10 go straight to AMR.
    if ((canRecord()) && (format == -1))
    {
      if (Build.VERSION.SDK_INT < 10)
        startRecorder(context, 2);
      else
        startRecorder(context, 1);
    }
  }

  static void startRecorder(Context context, int probeFormat)
  {
    MediaRecorder mediaRecorder = new MediaRecorder();
    // Source 1 is the microphone; output format 1 is 3GPP for both cases, encoder 3 is AAC and
    // encoder 1 is AMR-NB.
    mediaRecorder.setAudioSource(1);
    String path;
    switch (probeFormat)
    {
    case 1:
      // The file name is the current time in milliseconds plus the format's extension.
      path = AppUrls.voiceBaseUrl + System.currentTimeMillis() + ".aac";
      mediaRecorder.setOutputFormat(1);
      mediaRecorder.setAudioChannels(1);
      mediaRecorder.setAudioEncodingBitRate(24000);
      mediaRecorder.setAudioEncoder(3);
      break;
    case 2:
      path = AppUrls.voiceBaseUrl + System.currentTimeMillis() + ".amr";
      mediaRecorder.setOutputFormat(1);
      mediaRecorder.setAudioChannels(1);
      mediaRecorder.setAudioEncodingBitRate(128000);
      mediaRecorder.setAudioEncoder(1);
      break;
    default:
      // Any other value clears format and records nothing.
      format = -1;
      return;
    }
    File dir = new File(AppUrls.voiceBaseUrl);
    // A plain file occupying the directory path is removed so that mkdirs can create the
    // directory.
    if ((dir.exists()) && (!dir.isDirectory()))
      dir.delete();
    dir.mkdirs();
    mediaRecorder.setAudioSamplingRate(8000);
    mediaRecorder.setOutputFile(path);
    mediaRecorder.setOnErrorListener(new RecorderErrorListener(path, probeFormat, context));
    // The result arrives later through the listeners, so format stays -1 until the probe finishes.
    new Thread(new RecorderStarter(mediaRecorder, path, probeFormat, context)).start();
  }

  boolean prepareRecorder(String path)
  {
    boolean prepared = false;
    this.state = 1;
    File dir = new File(AppUrls.voiceBaseUrl);
    if (!dir.exists())
      dir.mkdirs();
    try
    {
      // Any earlier recorder is stopped if it is running and then released, so a fresh one is
      // created below.
      releaseRecorder();
      synchronized (this.lock)
      {
        if (this.recorder == null)
          this.recorder = new MediaRecorder();
        this.recorder.setAudioSource(1);
        this.recorder.setAudioSamplingRate(8000);
        if (format == 2)
        {
          this.recorder.setAudioChannels(1);
          this.recorder.setAudioEncodingBitRate(128000);
          this.recorder.setOutputFormat(1);
          this.recorder.setAudioEncoder(1);
        }
        else
        {
          // With no known format, false is returned and the new recorder is left unprepared;
          // PrepareRecordTask then releases it and calls onFailure.
          if (format != 1)
            return prepared;
          this.recorder.setAudioChannels(1);
          this.recorder.setAudioEncodingBitRate(24000);
          this.recorder.setOutputFormat(1);
          this.recorder.setAudioEncoder(3);
        }
        this.recorder.setOutputFile(path);
        this.recorder.prepare();
        prepared = true;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // A failed prepare deletes any partial file at the path and returns false.
      File outputFile = new File(path);
      if (outputFile.exists())
        outputFile.delete();
    }
    return prepared;
  }

  final void releaseRecorder()
  {
    synchronized (this.lock)
    {
      if (this.recorder != null)
      {
        // stop is valid only on a started recorder, so it is called only in state 2; reset and
        // release run in every state.
        if (2 == this.state)
          try
          {
            this.recorder.stop();
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        try
        {
          this.recorder.reset();
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        this.recorder.release();
        this.recorder = null;
      }
      this.state = 0;
    }
  }

  final void finishRecording()
  {
    try
    {
      releaseRecorder();
      int duration = AudioHelper.getAudioDuration(this.outputPath);
      // A readable clip under 2000 ms, e.g. 1500 ms, is discarded with a toast, and no callback is
      // made.
      if ((duration != -1) && (duration < 2000))
      {
        Toast.makeText(this.context, "录音时间太短", Toast.LENGTH_SHORT).show();
        File file = new File(this.outputPath);
        if (file.exists())
          file.delete();
      }
      else if (!TextUtils.isEmpty(this.outputPath))
      {
        // A file that can't be measured (-1) is reported through onFailure.
        if ((duration == -1) && (this.callback != null))
          this.callback.onFailure();
        else
        {
          // The duration is clamped to the limit and sent in whole seconds, e.g. 120400 ms becomes
          // 120000 and then 120.
          if (duration > AudioHelper.getMaxRecordDuration(this.context))
            duration = AudioHelper.getMaxRecordDuration(this.context);
          if (this.callback != null)
            this.callback.onSuccess(new Object[] { this.outputPath, Integer.valueOf(duration / 1000) });
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  // Briefly starts an AudioRecord to check that the microphone is free
  private static boolean canRecord()
  {
    int sampleRate = 44100;
    boolean available = false;
    // Source 1 is the microphone, and the buffer size in bytes equals the sample rate.
    AudioRecord audioRecord = new AudioRecord(1, sampleRate, 16, 1, sampleRate);
    try
    {
      // State 0 means uninitialized; recording state 1 is stopped and 3 is recording, so success
      // means startRecording really took effect.
      if ((audioRecord.getState() != 0) && (audioRecord.getRecordingState() == 1))
      {
        audioRecord.startRecording();
        if (audioRecord.getRecordingState() == 3)
          available = true;
        audioRecord.stop();
      }
    }
    catch (Exception e)
    {
      available = false;
    }
    finally
    {
      // Released in finally so the AudioRecord is freed whether the check passes or throws.
      audioRecord.release();
    }
    return available;
  }

  public final void setCallback(RecordCallback callback)
  {
    this.callback = callback;
  }

  public final boolean checkStorage()
  {
    boolean ready = false;
    // The checks run in order, and only the first one that fails is toasted.
    if (!DeviceInfo.isSdCardMounted())
      Toast.makeText(this.context, "未检测到存储卡，语音功能暂不可用", Toast.LENGTH_SHORT).show();
    // 1 MB or less free on the storage root
    else if (new StatFs(ServerConfig.getInstance().getStorageRoot()).getAvailableBytes() / (1024L * 1024L) <= 1)
      Toast.makeText(this.context, "存储卡空间不足，无法录音", Toast.LENGTH_SHORT).show();
    else if (!canRecord())
      Toast.makeText(this.context, "录音设备被占用，请稍候再试，或重启设备", Toast.LENGTH_SHORT).show();
    else
      ready = true;
    return ready;
  }

  public final void startRecord()
  {
    this.recording = true;
    // A format of 2 gives an .amr path and 1 an .aac path; -1 means no probe has succeeded, so
    // recording is refused.
    if (format == 2)
      this.outputPath = (AppUrls.voiceBaseUrl + System.currentTimeMillis() + ".amr");
    else
    {
      if (format != 1)
      {
        ToastQueue.enqueueToast("该手机不支持录音");
        return;
      }
      this.outputPath = (AppUrls.voiceBaseUrl + System.currentTimeMillis() + ".aac");
    }
    // Any earlier prepare task is cancelled before it is replaced.
    if (this.prepareTask != null)
      this.prepareTask.cancel(true);
    this.prepareTask = null;
    this.prepareTask = new PrepareRecordTask(this, "准备录音", "请稍候...");
    // The path is passed as the single parameter that doInBackground reads.
    this.prepareTask.execute(new String[] { this.outputPath });
  }

  public final void stop()
  {
    this.recording = false;
    // Cancelling a prepare that is still running dismisses its dialog and releases the recorder
    // through onCancelled.
    if (this.prepareTask != null)
      this.prepareTask.cancel(true);
    if (this.popup.isShowing())
      this.popup.dismiss();
    // The timer is removed first; otherwise its next tick would see recording false and call
    // finishRecording again.
    this.handler.removeCallbacks(this.timerTask);
    // Only a running recorder (state 2) is finished and reported.
    if (2 == this.state)
      finishRecording();
    this.cacheDir.release();
  }
}
