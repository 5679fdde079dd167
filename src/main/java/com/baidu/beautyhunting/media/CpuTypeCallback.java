/*
 * Handles the CPU-type query started by VideoLibChecker and reports to the listener. Only a query
 * that returns code 0 and finds an ARMV7_NEON CPU counts as success; every other outcome calls
 * onFailure.
 */
package com.baidu.beautyhunting.media;

import com.baidu.beautyhunting.BeautyApplication;
import com.baidu.beautyhunting.prefs.SharedPrefs;
import com.baidu.cyberplayer.utils.VersionManager;

final class CpuTypeCallback
  implements VersionManager.RequestCpuTypeAndFeatureCallback
{
  CpuTypeCallback(VideoLibChecker checker, VideoLibListener listener)
  {
    this.outer = checker;
    this.listener = listener;
  }
  
  @Override
  public final void onComplete(VersionManager.CPU_TYPE cpuType, int code)
  {
    if (code != 0) {
      this.listener.onFailure();
    } else if (cpuType == VersionManager.CPU_TYPE.ARMV7_NEON) {
        // The flag is committed before onSuccess, so later checkVideoLib calls return true at once
        // without querying again.
        SharedPrefs.getInstance(BeautyApplication.getInstance());
        SharedPrefs.putBoolean("is_video_lib_ok", true);
        SharedPrefs.commit();
        this.listener.onSuccess();
      } else {
        this.listener.onFailure();
      }
  }
  final VideoLibChecker outer;
  private final VideoLibListener listener;
}
