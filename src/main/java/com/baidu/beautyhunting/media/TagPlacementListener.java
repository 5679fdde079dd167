/*
 * Places brand tags on the preview photo. A down event reads the image matrix and turns the touch
 * point into image-pixel coordinates. An up event then either adds a tag there or, when a tag is
 * already waiting on the weight selector, removes the newest tag. It shares the translation values
 * and coordinates with the tag drag listener, and uses the activity's tag list, tag frame and
 * weightPanelReady flag.
 */
package com.baidu.beautyhunting.media;

import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.util.ToastQueue;

final class TagPlacementListener implements View.OnTouchListener{

    float touchX;

    float touchY;

    final ImagePreviewActivity activity;

    Matrix imageMatrix;

    /**
     * Holds the nine matrix values. Translation X and Y are read from here by this listener and by
     * the drag listener.
     */
    float[] matrixValues;

    int imageX;

    int imageY;

    TagPlacementListener(ImagePreviewActivity activity) {
        this.activity = activity;

        imageMatrix = activity.photoPreview.getImageMatrix();
        matrixValues = new float[9];
        imageX = 0;
        imageY = 0;
    }

    @Override
    public final boolean onTouch(final View view, MotionEvent event) {
        // Upload type 2 consumes every touch without placing any tag.
        if (activity.uploadType == 2) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Refreshes the translation values on each new touch, because the image's position
                // inside the view may have changed.
                imageMatrix.getValues(matrixValues);
                // When the matrix reports no translation, an estimate is used instead: a quarter
                // of the gap between the view size and the drawable's size, horizontally for
                // portrait images and vertically for landscape ones.
                if (activity.imageHeight > activity.imageWidth && matrixValues[Matrix.MTRANS_X] == 0) {
                    matrixValues[Matrix.MTRANS_X] = (int) ((float) (activity.photoPreview.getWidth() - activity.photoPreview
                            .getDrawable().getIntrinsicWidth()) / 4);
                }
                if (activity.imageHeight < activity.imageWidth && matrixValues[Matrix.MTRANS_Y] == 0) {
                    matrixValues[Matrix.MTRANS_Y] = (int) ((float) (activity.photoPreview.getHeight() - activity.photoPreview
                            .getDrawable().getIntrinsicHeight()) / 4);
                }

                touchX = event.getX();
                touchY = event.getY();

                // Same proportion as in the drag listener. For example, a view width of 720,
                // transX 60, image width 1200 and touchX 360 give 1200 × 300/600 = 600.
                imageX = (int) (activity.imageWidth * ((touchX - matrixValues[Matrix.MTRANS_X]) / (activity.photoPreview
                        .getWidth() - 2 * matrixValues[Matrix.MTRANS_X])));

                imageY = (int) (activity.imageHeight * ((touchY - matrixValues[Matrix.MTRANS_Y]) / (activity.photoPreview
                        .getHeight() - 2 * matrixValues[Matrix.MTRANS_Y])));
                return true;
            }
            case MotionEvent.ACTION_UP : {
                // Uses the down position, not the up position. A touch that began outside the
                // image area returns false and does nothing.
                if (touchX - matrixValues[Matrix.MTRANS_X] <= 0
                        || touchY - matrixValues[Matrix.MTRANS_Y] <= 0
                        || touchX > activity.photoPreview.getWidth() - matrixValues[Matrix.MTRANS_X]
                        || touchY > activity.photoPreview.getHeight() - matrixValues[Matrix.MTRANS_Y]) {
                    return false;
                }
                if (activity.weightPanelReady) {
                    // At most five tags are allowed. A sixth tap only shows a toast.
                    if (activity.tagViews.size() >= 5) {
                        ToastQueue.showToast(R.string.max_number_tag_is_five);
                        return true;
                    }
                    activity.weightSelector.setVisibility(View.VISIBLE);
                    activity.weightPanelReady = false;

                    final View tagView = LayoutInflater.from(activity.context).inflate(R.layout.brand_tag, null);
                    tagView.setTag(new BrandTag(activity, imageX, imageY));
                    final ImageView point = (ImageView) tagView.findViewById(R.id.brand_point);
                    final AnimationDrawable frames = (AnimationDrawable) point.getBackground();
                    // Stopping before starting makes the point animation play again from its first
                    // frame.
                    frames.stop();
                    frames.start();
                    activity.tagViews.add(tagView);
                    activity.tagFrame.addView(tagView);
                    tagView.setOnTouchListener(new TagDragListener(this));
                    tagView.setOnClickListener(new TagClickListener(this));

                    // The margins can be set only after addView, because the view was inflated
                    // with no parent and gets its RelativeLayout params from the frame.
                    final RelativeLayout.LayoutParams newTagPlace = (RelativeLayout.LayoutParams) tagView.getLayoutParams();
                    newTagPlace.leftMargin = (int) touchX;
                    newTagPlace.topMargin = (int) touchY;
                    tagView.setLayoutParams(newTagPlace);
                    tagView.invalidate();
                } else {
                    // A tap while the selector is showing hides it, clears the pending state and
                    // drops the most recently added tag.
                    activity.weightPanelReady = true;
                    activity.weightSelector.setVisibility(View.GONE);

                    final View lastView = activity.tagViews.get(activity.tagViews.size() - 1);
                    activity.tagFrame.removeView(lastView);
                    activity.tagViews.remove(lastView);
                }
            }
        }
        return true;
    }
}
