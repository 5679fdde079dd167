/*
 * Lets a placed tag be dragged within the photo area. The listener uses the matrix translation
 * values that TagPlacementListener read on its last down event. Each move or release turns the raw
 * touch point into layout margins and clamps them to the shown image area. On release, it also
 * turns the margins back into image-pixel coordinates and stores them in the tag's BrandTag.
 */
package com.baidu.beautyhunting.media;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

final class TagDragListener implements View.OnTouchListener {

    final TagPlacementListener touchHandler;

    TagDragListener(TagPlacementListener touchHandler) {
        this.touchHandler = touchHandler;
    }

    @Override
    public final boolean onTouch(final View view, MotionEvent event) {
        // Dragging is disabled while the weight selector is pending, and the event is consumed so
        // no click fires either.
        if (!touchHandler.activity.weightPanelReady) {
            return true;
        }

        RelativeLayout.LayoutParams tagPlace;
        final BrandTag info = (BrandTag) view.getTag();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                tagPlace = (RelativeLayout.LayoutParams) view.getLayoutParams();
                break;
            case MotionEvent.ACTION_MOVE:
                // Left is the raw screen x. Top is the raw y minus the tag frame's top and the
                // image's vertical translation.
                int offsetX = (int) event.getRawX() + 0;
                int offsetY = (int) event.getRawY() + 0 
                        - touchHandler.activity.tagFrame.getTop() - (int)touchHandler.matrixValues[Matrix.MTRANS_Y];
                tagPlace = (RelativeLayout.LayoutParams) view.getLayoutParams();
                tagPlace.leftMargin = offsetX + 0;
                tagPlace.topMargin = offsetY + 0;

                // A flipped tag is shifted left by its flip offset, so the margin refers to the
                // view's left edge rather than the touch point.
                if (info.flipped) {
                    tagPlace.leftMargin -= info.flipOffset;
                }
                // Clamps the left margin so it never falls left of the image's horizontal
                // translation.
                if (tagPlace.leftMargin - touchHandler.matrixValues[Matrix.MTRANS_X] <= 0) {
                    tagPlace.leftMargin = (int)touchHandler.matrixValues[Matrix.MTRANS_X];
                    
                }
                if (tagPlace.topMargin - touchHandler.matrixValues[Matrix.MTRANS_Y] <= 0) {
                    tagPlace.topMargin = (int)touchHandler.matrixValues[Matrix.MTRANS_Y];
                }
                // The right limit also subtracts the flip offset and the brand point's width, so
                // the tag's point stays inside the image.
                if (tagPlace.leftMargin > (touchHandler.activity.photoPreview.getWidth()
                        - touchHandler.matrixValues[Matrix.MTRANS_X] - info.flipOffset - touchHandler.activity.brandTagPointWidth)) {
                    tagPlace.leftMargin = (int) (touchHandler.activity.photoPreview.getWidth()
                            - touchHandler.matrixValues[Matrix.MTRANS_X] - info.flipOffset - touchHandler.activity.brandTagPointWidth);
                }
                // Keeps the top margin no lower than the view height minus the vertical
                // translation.
                if (tagPlace.topMargin > (touchHandler.activity.photoPreview.getHeight() 
                        - touchHandler.matrixValues[Matrix.MTRANS_Y])) {
                    tagPlace.topMargin = (int)(touchHandler.activity.photoPreview.getHeight()
                            - touchHandler.matrixValues[Matrix.MTRANS_Y]);
                }
                view.setLayoutParams(tagPlace);
                break;
            // Repeats the move step's position and clamping, then records where the tag ended up.
            case MotionEvent.ACTION_UP:
                offsetX = (int) event.getRawX() + 0;
                offsetY = (int) event.getRawY() + 0 
                        - touchHandler.activity.tagFrame.getTop() - (int)touchHandler.matrixValues[Matrix.MTRANS_Y];
                tagPlace = (RelativeLayout.LayoutParams) view.getLayoutParams();
                tagPlace.leftMargin = offsetX + 0;
                tagPlace.topMargin = offsetY + 0;
                if (info.flipped) {
                    tagPlace.leftMargin -= info.flipOffset;
                }
                if (tagPlace.leftMargin - touchHandler.matrixValues[Matrix.MTRANS_X] <= 0) {
                    tagPlace.leftMargin = (int)touchHandler.matrixValues[Matrix.MTRANS_X];
                }
                if (tagPlace.topMargin - touchHandler.matrixValues[Matrix.MTRANS_Y] <= 0) {
                    tagPlace.topMargin = (int)touchHandler.matrixValues[Matrix.MTRANS_Y];
                }
                if (tagPlace.leftMargin >(touchHandler.activity.photoPreview.getWidth()
                        - touchHandler.matrixValues[Matrix.MTRANS_X] - info.flipOffset - touchHandler.activity.brandTagPointWidth)) {
                    tagPlace.leftMargin = (int)(touchHandler.activity.photoPreview.getWidth()
                            - touchHandler.matrixValues[Matrix.MTRANS_X] - info.flipOffset - touchHandler.activity.brandTagPointWidth);
                }
                if (tagPlace.topMargin > (touchHandler.activity.photoPreview.getHeight() 
                        - touchHandler.matrixValues[Matrix.MTRANS_Y])) {
                    tagPlace.topMargin = (int)(touchHandler.activity.photoPreview.getHeight()
                            - touchHandler.matrixValues[Matrix.MTRANS_Y]);
                }
                view.setLayoutParams(tagPlace);
                // imageX = imageWidth × (margin − transX) / (viewWidth − 2·transX). For example,
                // with viewWidth 720, transX 60, imageWidth 1200 and margin 360, this gives 1200 ×
                // 300/600 = 600. A flipped tag first adds its offset back, so the touch point is
                // measured, not the view edge.
                if (info.flipped) {
                    touchHandler.imageX = (int) (touchHandler.activity.imageWidth
                            * ((tagPlace.leftMargin + info.flipOffset - touchHandler.matrixValues[Matrix.MTRANS_X])
                                    / ((float) touchHandler.activity.photoPreview.getWidth() - 2 * touchHandler.matrixValues[Matrix.MTRANS_X])));
                } else {
                    touchHandler.imageX = (int) (touchHandler.activity.imageWidth
                            * ((tagPlace.leftMargin - touchHandler.matrixValues[Matrix.MTRANS_X])
                                    / ((float) touchHandler.activity.photoPreview.getWidth() - 2 * touchHandler.matrixValues[Matrix.MTRANS_X])));
                }
                // imageY uses the same proportion vertically, with the view height and the
                // vertical translation.
                touchHandler.imageY = (int) (touchHandler.activity.imageHeight * ((tagPlace.topMargin - touchHandler.matrixValues[Matrix.MTRANS_Y])
                        / ((float) touchHandler.activity.photoPreview.getHeight() - 2 * touchHandler.matrixValues[Matrix.MTRANS_Y])));
                final BrandTag tag = (BrandTag) view.getTag();
                tag.imageX = touchHandler.imageX;
                tag.imageY = touchHandler.imageY;
                break;
        }
        // Returning false leaves the event to the view itself, so a short tap still reaches the
        // tag's click listener.
        return false;
    }

}
