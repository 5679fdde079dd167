/*
 * Applies face detection results to the crop activity: one highlight per detected face, or a
 * default highlight when there are none, followed by a redraw. It then tells the activity that
 * detection finished, and shows a hint toast when more than one face was found.
 */
package com.baidu.beautyhunting.media;

import android.widget.Toast;

import com.baidu.beautyhunting.R;

final class FaceUpdater implements Runnable {
  FaceUpdater(FaceDetectTask parent) {
    outer = parent;
  }
  
  @Override
  public final void run() {
    outer.cropImage.multipleFaces = (outer.faceCount > 1);
    if (outer.faceCount > 0) {
        for (int i = 0; i < outer.faceCount; i ++) {
            FaceDetectTask.handleFace(outer, outer.faces[i]);
        }
    } else {
        FaceDetectTask.makeDefaultHighlight(outer);
    }
    outer.cropImage.imageView.invalidate();
    // Only a single highlight is selected and focused automatically; with several, crop is left as
    // it was for the user to choose.
    if (outer.cropImage.imageView.highlightViews.size() == 1) {
        outer.cropImage.crop = outer.cropImage.imageView.highlightViews.get(0);
        outer.cropImage.crop.focused = true;
    }
    outer.cropImage.onFacesDetected();
    if (outer.faceCount > 1) {
        Toast.makeText(outer.cropImage, R.string.multiface_crop_help, Toast.LENGTH_SHORT).show();
    }
  }
  final FaceDetectTask outer;
}
