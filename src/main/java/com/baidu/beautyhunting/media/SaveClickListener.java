/*
 * Builds the cropped bitmap from the selected highlight, masking it to a circle for circle crops,
 * and optionally resizes or pads it to outputX by outputY. The result is either returned inline in
 * the result intent or, after a progress dialog is shown, written by a BitmapSaver thread. An
 * OutOfMemoryError during the bitmap work cancels and finishes the activity with a toast. An
 * existing croppedImage is reused rather than cropped again.
 */
package com.baidu.beautyhunting.media;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Bundle;
import android.view.View;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.util.ToastQueue;

final class SaveClickListener implements View.OnClickListener
{
  SaveClickListener(CropImage cropImage)
  {
    this.owner = cropImage;
  }
  
  @Override
  public final void onClick(View v)
  {
    try
    {
      owner.saving = true;
      Rect r;
      if (owner.croppedImage == null) {
        // With no selected highlight there is nothing to crop, and the click returns before any
        // result is set.
        if (owner.crop == null) {
          return;
        }
        r = owner.crop.getDrawRect();
        int width = r.width();
        int height = r.height();

        // ARGB_8888 keeps an alpha channel for the area outside the circle, while rectangular
        // crops use RGB_565 at two bytes per pixel.
        owner.croppedImage = Bitmap.createBitmap(width, height, owner.circleCrop ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        // The rectangle is in image coordinates, so this copies that region of the source at 1:1.
        new Canvas(owner.croppedImage).drawBitmap(owner.bitmap, r, new Rect(0, 0, width, height), null);

        if (owner.circleCrop) {
          Canvas canvas = new Canvas(this.owner.croppedImage);
          Path path = new Path();
          
          path.addCircle(width / 2.0f, height / 2.0f, width / 2.0f, Path.Direction.CW);
          // The DIFFERENCE clip limits drawing to outside the circle, so clearOutside only touches
          // the corners.
          canvas.clipPath(path, Region.Op.DIFFERENCE);
          CropImage.clearOutside(width, height, canvas);
        }
      }

      // Resizing happens only when both output sizes are nonzero.
      if ((owner.outputX != 0) && (owner.outputY != 0)) {
        if (owner.scale) {
            CropImage c = owner;
            Matrix m = new Matrix();

                Bitmap source = owner.croppedImage;
                Bitmap sized = null;
                
                int width = owner.outputX;
                int height = owner.outputY;
                boolean maintainAspectRatio = owner.scaleUp;
                
                int deltaW = source.getWidth() - width;
                int deltaH = source.getHeight() - height;
                // With scaleUp set, or when the source is at least the target size on both axes,
                // the bitmap is scaled and centre-cropped; otherwise the source is drawn unscaled
                // and centred on a blank target.
                if ((maintainAspectRatio) || ((deltaW >= 0) && (deltaH >= 0))) {
                    float scale;
                    float sourceAspectRatio = (float) source.getWidth() / source.getHeight();
                    float targetAspectRatio = (float) width / height;

                    // a scale close to 1 is skipped and the source used as is
                    if (sourceAspectRatio > targetAspectRatio) {
                        // A source wider than the target is scaled to the target height. For
                        // example, 400 by 200 into 100 by 100 gives a scale of 0.5 and a 200 by
                        // 100 bitmap, and the crop then starts at x 50.
                        scale = (float) height / source.getHeight();
                        // Scales from 0.9 up to 1.0 keep the source and rely on the centre crop
                        // below to trim it.
                        if ((scale < 0.9F) || (scale > 1.0F)) {
                            m.setScale(scale, scale);
                        } else {
                            m = null;
                        }
                    } else {
                        scale = (float) width / source.getWidth();
                        if ((scale < 0.9F) || (scale > 1.0F)) {
                            m.setScale(scale, scale);
                        } else {
                            m = null;
                        }
                    }

                    Bitmap b2 = null;
                    if (m != null) {
                        b2 = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
                    } else {
                        b2 = source;
                    }

                    // The excess is split evenly, so the crop window sits in the centre.
                    deltaW = Math.max(0, b2.getWidth() - width);
                    deltaH = Math.max(0, b2.getHeight() - height);
                    sized = Bitmap.createBitmap(b2, deltaW / 2, deltaH / 2, width, height);

                    // Only the intermediate scaled bitmap is recycled; the source is left as it
                    // is.
                    if (b2 != source) {
                        b2.recycle();
                    }
                } else {
                    sized = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(sized);

                    // These bounds are the source area: the central part no larger than the
                    // target. For example, a 300 by 80 source and a 200 by 100 target give source
                    // (50,0)-(250,80), drawn at (0,10)-(200,90).
                    Rect dstBounds = new Rect(Math.max(0, deltaW / 2), Math.max(0, deltaH / 2), Math.min(width, source.getWidth()) + Math.max(0, deltaW / 2), Math.min(height, source
                            .getHeight())
                            + Math.max(0, deltaH / 2));

                    int dx = (width - dstBounds.width()) / 2;
                    int dy = (height - dstBounds.height()) / 2;
                    canvas.drawBitmap(source, dstBounds, new Rect(dx, dy, width - dx, height - dy), null);
                }
            c.croppedImage = sized;
        } else {
          // Without scaling, the crop is drawn at its own size, centred, from owner.bitmap rather
          // than from croppedImage. For example, a 60 by 40 crop in a 100 by 100 output lands at
          // offset (20,30).
          Bitmap croppedImage = Bitmap.createBitmap(owner.outputX, owner.outputY,
              Bitmap.Config.RGB_565);
          Canvas canvas = new Canvas(croppedImage);
          r = owner.crop.getDrawRect();

          int dx = owner.outputX / 2 - r.width() / 2;
          int dy = owner.outputY / 2 - r.height() / 2;

          canvas.drawBitmap(owner.bitmap, r, new Rect(dx, dy, dx + r.width(), dy + r.height()), null);

          owner.croppedImage = croppedImage;
        }
      }
    } catch (OutOfMemoryError e) {
      owner.setResult(Activity.RESULT_CANCELED);
      owner.finish();
      ToastQueue.showToast(R.string.out_of_memory);
      return;
    }

    Bundle myExtras = owner.getIntent().getExtras();

    // Inline return is chosen when the caller passed a "data" parcelable or set return-data;
    // otherwise the bitmap is written to the save URI.
    if ((myExtras != null)
        && ((myExtras.getParcelable("data") != null) || (myExtras.getBoolean("return-data")))) {
      Bundle extras = new Bundle();
      extras.putParcelable("data", owner.croppedImage);
      owner.setResult(Activity.RESULT_OK, new Intent().setAction("inline-data").putExtras(extras));
      owner.finish();
    } else {
      // The dialog is skipped for a finishing activity; BitmapSaver finishes the activity when it
      // is done.
      if (!owner.isFinishing()) {
        owner.progressDialog = ProgressDialog.show(owner, null,
            owner.getResources().getString(R.string.savingImage), true, true);
      }

      Runnable saveTask = new BitmapSaver(this);
      new Thread(saveTask).start();
    }
  }
  final CropImage owner;
}
