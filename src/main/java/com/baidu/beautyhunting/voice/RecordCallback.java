package com.baidu.beautyhunting.voice;

public abstract class RecordCallback
{
  public abstract void onSuccess(Object... paramArrayOfObject);

  public void onFailure()
  {
  }
}
