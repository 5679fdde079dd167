/*
 * Draws and edits the crop highlights on a screen hosted by CropImage, whose saving, multipleFaces
 * and crop fields the touch code reads and writes. Each onDraw copies the current image matrix
 * into every highlight, so boxes track zoom and pan. A touch-down grabs the first highlight hit,
 * moves resize only CropImage's crop, and up or cancel returns it to no mode.
 */
package com.baidu.beautyhunting.media;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * The crop screen's image: draws the crop highlights over the bitmap and lets the user move and
 * resize the chosen one. With several faces found, the first highlight touched becomes the crop.
 */
public final class CropImageView extends ImageViewTouchBase {
    /**
     * Drawn in list order and hit-tested in the same order on touch-down, so an earlier highlight
     * wins where two overlap.
     */
    final ArrayList<CropHighlightView> highlightViews = new ArrayList<CropHighlightView>();
    private CropHighlightView motionHighlight;
    private int motionEdge;
    /**
     * Last pointer position, so each move passes only the change since the previous event.
     */
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    final void add(CropHighlightView highlight) {
        highlightViews.add(highlight);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < highlightViews.size(); i++) {
            CropHighlightView highlight = highlightViews.get(i);
            // The image may have moved since setup, so the highlight follows the current matrix.
            highlight.matrix.set(getImageMatrix());
            highlight.updateDrawRect();
            // A fresh path per highlight per frame; a circle takes the drawRect width as its
            // diameter, centered on the rect.
            Path path = new Path();
            if (highlight.circle) {
                path.addCircle(highlight.drawRect.centerX(), highlight.drawRect.centerY(),
                        highlight.drawRect.width() / 2.0F, Path.Direction.CW);
            } else {
                path.addRect(new RectF(highlight.drawRect), Path.Direction.CW);
            }
            if (highlight.focused) {
                // Everything outside the crop is dimmed.
                canvas.save();
                // DIFFERENCE clips away the crop shape, so the dim paint covers only the area
                // outside it; save and restore drop the clip before the border is drawn.
                canvas.clipPath(path, Region.Op.DIFFERENCE);
                canvas.drawRect(0, 0, getWidth(), getHeight(), highlight.dimPaint);
                canvas.restore();
                highlight.borderPaint.setColor(Color.WHITE);
                canvas.drawPath(path, highlight.borderPaint);
            } else {
                highlight.outlinePaint.setStyle(android.graphics.Paint.Style.STROKE);
                canvas.drawPath(path, highlight.outlinePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Throws ClassCastException if the view is hosted by any activity other than CropImage.
        CropImage cropImage = (CropImage) getContext();
        if (cropImage.saving) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                for (int i = 0; i < highlightViews.size(); i++) {
                    CropHighlightView highlight = highlightViews.get(i);
                    int edge = highlight.getDirectionAt(event.getX(), event.getY());
                    // 1 is GROW_NONE: the touch is not on this highlight.
                    if (edge != 1) {
                        if (cropImage.multipleFaces) {
                            // The touched face becomes the crop; the others go away.
                            highlightViews.clear();
                            highlightViews.add(highlight);
                            highlight.focused = true;
                            cropImage.crop = highlight;
                            cropImage.multipleFaces = false;
                            invalidate();
                        }
                        motionHighlight = highlight;
                        motionEdge = edge;
                        lastX = event.getX();
                        lastY = event.getY();
                        // 32 is MOVE.
                        highlight.setMode(edge == 32 ? ModifyMode.Move : ModifyMode.Grow);
                        // This break leaves only the for loop, so later highlights are not tested;
                        // the switch break follows.
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the highlight that is CropImage's crop follows the finger; others grabbed
                // at touch-down get a mode but keep their rect.
                if (motionHighlight != null && motionHighlight == cropImage.crop) {
                    // Example: down at (100, 200), move to (110, 195) passes dx 10, dy -5; the
                    // next move is measured from (110, 195).
                    motionHighlight.resizeRect(motionEdge, event.getX() - lastX,
                            event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (motionHighlight != null) {
                    motionHighlight.setMode(ModifyMode.None);
                }
                motionHighlight = null;
                break;
            default:
                break;
        }
        // Consuming every event outside saving keeps the later move and up events of the gesture
        // coming to this view.
        return true;
    }
}
