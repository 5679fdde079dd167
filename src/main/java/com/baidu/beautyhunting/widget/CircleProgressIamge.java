/*
 * Draws the ImageView's own image, then a stroked arc over it whose sweep is the progress fraction
 * of a full circle. init sets up the paint once from every constructor, and setProgress stores the
 * clamped value and invalidates, so each call leads to a repaint through onDraw.
 */
package com.baidu.beautyhunting.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The play button's playing state: its image with a ring drawn clockwise from the top as far as
 * the progress (0 to 1) set by ProgressAnimation.
 */
public class CircleProgressIamge extends ImageView {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private float progress;

    public CircleProgressIamge(Context context) {
        super(context);
        init();
    }

    public CircleProgressIamge(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleProgressIamge(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        ringPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 2 dp, so it is 3 px at density 1.5.
        ringPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        ringPaint.setColor(0xFFFF5A8C);
    }

    /**
     * Values outside 0..1 are clamped.
     */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the arc's path, so the bounds are inset by half its width to
        // keep the whole ring inside the view. For example, a 100x100 view with a 3 px stroke gets
        // bounds from 1.5 to 98.5.
        float inset = ringPaint.getStrokeWidth() / 2;
        ringBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // -90 degrees is the top of the circle. A progress of 0.25 sweeps 90 degrees clockwise and
        // ends on the right side.
        canvas.drawArc(ringBounds, -90f, 360f * progress, false, ringPaint);
    }
}
