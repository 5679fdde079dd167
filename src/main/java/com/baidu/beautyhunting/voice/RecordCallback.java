/*
 * Result hook for VoiceRecorder: onSuccess gets the file path and the duration in seconds, and
 * onFailure does nothing unless overridden.
 */
package com.baidu.beautyhunting.voice;

public abstract class RecordCallback
{
  public abstract void onSuccess(Object... result);

  public void onFailure()
  {
  }
}
