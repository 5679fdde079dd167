/*
 * Shows the crop activity's bitmap and recentres it when unzoomed, then starts a BitmapPoster
 * thread that hands the bitmap back through the activity's handler.
 */
package com.baidu.beautyhunting.media;

final class BitmapLoader implements Runnable {
  BitmapLoader(CropImage parent) {
    outer = parent;
  }
  
  @Override
  public final void run() {
    // A finishing activity gets no view update and no follow-up thread.
    if (!outer.isFinishing()) {
      outer.imageView.setBitmap(outer.bitmap, true, true);

      if (outer.imageView.getScale() == 1.0F) {
        outer.imageView.center(false);
      }

      new Thread(new BitmapPoster(this)).start();
    }
  }
  final CropImage outer;
}
