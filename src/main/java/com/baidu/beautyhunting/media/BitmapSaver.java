/*
 * Writes the cropped bitmap to the activity's save URI on a background thread. It reports
 * RESULT_OK, with the URI as the intent action, only when compress returned true and the stream
 * closed without error. The activity finishes whether or not the write succeeded.
 */
package com.baidu.beautyhunting.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

final class BitmapSaver implements Runnable {
  BitmapSaver(SaveClickListener parent) {
    outer = parent;
  }

  @Override
  public final void run() {
      if (outer.owner.saveUri != null) {
          OutputStream outputStream = null;
          boolean saved = false;
          try {
              String path = outer.owner.saveUri.getScheme();
              if (path.equals("file")) {
                  outputStream = new FileOutputStream(outer.owner.saveUri.toString().substring(path.length() + 2));
              } else {
                  outputStream = outer.owner.contentResolver.openOutputStream(outer.owner.saveUri);
              }

              if (outputStream != null) {
                  // compress returns false when it cannot write the whole image, which leaves
                  // saved false.
                  saved = outer.owner.croppedImage.compress(outer.owner.outputFormat, 75, outputStream);
              }

          } catch (IOException ex) {
          } finally {
              try {
                  if (outputStream != null)
                      outputStream.close();
              } catch (IOException e) {
                  // A failed close cancels an otherwise successful compress, so no result is set.
                  saved = false;
              }
          }

          // The result is set only when the image was written completely.
          if (saved) {
              Bundle myExtras = new Bundle();
              outer.owner.setResult(Activity.RESULT_OK, new Intent().setAction(outer.owner.saveUri.toString()).putExtras(myExtras));
          }
      }

      // Also reached with no save URI or after a failed write, leaving whatever result was set
      // before.
      outer.owner.finish();
  }

  final SaveClickListener outer;
}
