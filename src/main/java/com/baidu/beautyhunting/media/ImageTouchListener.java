/*
 * Records voice while the image is pressed: a press starts recording when the storage check
 * passes, and a release or cancel stops it and resets the record UI.
 */
package com.baidu.beautyhunting.media;

import android.view.MotionEvent;
import android.view.View;

final class ImageTouchListener implements View.OnTouchListener {
  ImageTouchListener(ImagePreviewActivity parent) {
    outer = parent;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
      switch (motionEvent.getAction()) {
      case MotionEvent.ACTION_DOWN:
          if (outer.voiceRecorder.checkStorage()) {
              outer.updateRecordUi(2);
              outer.voiceRecorder.startRecord();
          }
          break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
          // stop and the UI reset run on release even when the storage check blocked the start.
          outer.updateRecordUi(1);
          outer.voiceRecorder.stop();
          break;
      }

      // Returning false leaves the event unconsumed, so other handlers still see it.
      return false;
  }

  final ImagePreviewActivity outer;
}
