/*
 * Reads the activity's current bitmap on a worker thread and posts a BitmapApplier carrying it, so
 * the view work runs on the handler's thread.
 */
package com.baidu.beautyhunting.media;

import android.graphics.Bitmap;

final class BitmapPoster implements Runnable {
  BitmapPoster(BitmapLoader parent) {
    outer = parent;
  }

  @Override
  public final void run() {
    Bitmap bitmap = outer.outer.bitmap;
    outer.outer.handler.post(new BitmapApplier(this, bitmap));
  }
  final BitmapLoader outer;
}
