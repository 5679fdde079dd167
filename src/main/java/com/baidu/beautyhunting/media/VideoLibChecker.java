/*
 * A lazily created singleton that decides whether the video library can run. A flag cached in
 * shared prefs answers at once; otherwise an asynchronous CPU-type query starts, and its answer
 * reaches the listener through CpuTypeCallback. Creating the instance registers the key pair with
 * BVideoView.
 */
package com.baidu.beautyhunting.media;

import com.baidu.beautyhunting.BeautyApplication;
import com.baidu.beautyhunting.prefs.SharedPrefs;
import com.baidu.cyberplayer.core.BVideoView;
import com.baidu.cyberplayer.utils.VersionManager;

public class VideoLibChecker {
  private static VideoLibChecker instance;
  /**
   * Only the first 16 characters are kept, and the same value goes to both setAKSK and the CPU
   * query.
   */
  public static final String secretKey = "YOUR_SECRET_KEY_PLACEHOLDER".substring(0, 16);
  public static final String TAG = VideoLibChecker.class.getSimpleName();

  private VideoLibChecker() {
    BVideoView.setAKSK("YOUR_ACCESS_KEY", secretKey);
  }
  
  public static VideoLibChecker getInstance() {
    if (instance == null) {
      instance = new VideoLibChecker();
    }
    return instance;
  }

  /**
   * true means usable now with no callback; false means the answer arrives later through the
   * listener.
   */
  public final boolean checkVideoLib(VideoLibListener listener) {
    SharedPrefs.getInstance(BeautyApplication.getInstance());
    boolean success = SharedPrefs.getBoolean("is_video_lib_ok", false);
    if (success) {
      return true;
    } else {
      VersionManager.getInstance().getCurrentSystemCpuTypeAndFeature(2000, "YOUR_ACCESS_KEY", secretKey, new CpuTypeCallback(this, listener));
    }

    return false;
  }
}
