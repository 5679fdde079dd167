/*
 * Shows a freshly loaded bitmap in the crop screen's image view on the handler's thread, recentres
 * it when it is not zoomed, then starts face detection on a new thread.
 */
package com.baidu.beautyhunting.media;

import android.graphics.Bitmap;

final class BitmapApplier implements Runnable {
  private final Bitmap bitmap;
  BitmapApplier(BitmapPoster parent, Bitmap bitmap) {
    outer = parent;
    this.bitmap = bitmap;
  }
  
  @Override
  public final void run() { 
    // The shown bitmap is replaced only when this one differs and is not null, but centring and
    // face detection run either way.
    if (bitmap != this.outer.outer.outer.bitmap) {
      if (bitmap != null) {
        this.outer.outer.outer.bitmap = bitmap;
        this.outer.outer.outer.imageView.setBitmap(bitmap, true, false);
      }
    } 

    if (this.outer.outer.outer.imageView.getScale() == 1.0F) {
      this.outer.outer.outer.imageView.center(false);
    }

    new Thread(this.outer.outer.outer.faceDetectTask).start();
  }
  final BitmapPoster outer;
}
