package com.baidu.beautyhunting.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that shows its bitmap fitted into the view (the base matrix) and zoomed and moved on
 * top of that (the supplementary matrix).
 */
public class ImageViewTouchBase extends ImageView {
    /** Runs posted work, such as a bitmap shown before the view was laid out. */
    final Handler handler = new Handler();
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    private Bitmap bitmap;
    private Runnable pendingShow;

    public ImageViewTouchBase(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * Shows bitmap now, or once the view has a size; center keeps it centered, animate is kept
     * for the zoom that may follow.
     */
    public final void setBitmap(Bitmap bitmap, boolean center, boolean animate) {
        if (getWidth() <= 0) {
            pendingShow = new BitmapLoadTask(this, bitmap, center, animate);
            return;
        }
        showBitmap(bitmap, center, animate);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (pendingShow != null) {
            Runnable show = pendingShow;
            pendingShow = null;
            handler.post(show);
        } else if (bitmap != null && changed) {
            fitBase();
            setImageMatrix(getDisplayMatrix());
        }
    }

    final void showBitmap(Bitmap bitmap, boolean center, boolean animate) {
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
        suppMatrix.reset();
        fitBase();
        setImageMatrix(getDisplayMatrix());
        if (center) {
            center(false);
        }
    }

    /** Fits the bitmap into the view, never enlarging it more than three times. */
    private void fitBase() {
        baseMatrix.reset();
        if (bitmap == null || getWidth() <= 0) {
            return;
        }
        float scale = Math.min(Math.min((float) getWidth() / bitmap.getWidth(),
                (float) getHeight() / bitmap.getHeight()), 3.0F);
        baseMatrix.postScale(scale, scale);
        baseMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2.0F,
                (getHeight() - bitmap.getHeight() * scale) / 2.0F);
    }

    private Matrix getDisplayMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    /** The zoom on top of the fitted bitmap; 1 when not zoomed. */
    public final float getScale() {
        suppMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * Moves the bitmap back so it is centered where it is smaller than the view and fills the
     * view edge to edge where it is larger.
     */
    public final void center(boolean animate) {
        if (bitmap == null) {
            return;
        }
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        getDisplayMatrix().mapRect(rect);
        float deltaX = 0;
        float deltaY = 0;
        if (rect.width() < getWidth()) {
            deltaX = (getWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            deltaX = -rect.left;
        } else if (rect.right < getWidth()) {
            deltaX = getWidth() - rect.right;
        }
        if (rect.height() < getHeight()) {
            deltaY = (getHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            deltaY = -rect.top;
        } else if (rect.bottom < getHeight()) {
            deltaY = getHeight() - rect.bottom;
        }
        suppMatrix.postTranslate(deltaX, deltaY);
        setImageMatrix(getDisplayMatrix());
    }

    /** Zooms to scale around the view point (centerX, centerY). */
    public final void zoomTo(float scale, float centerX, float centerY) {
        float delta = scale / getScale();
        suppMatrix.postScale(delta, delta, centerX, centerY);
        setImageMatrix(getDisplayMatrix());
        center(false);
    }

    /** Zooms to scale around (centerX, centerY) over 300 ms. */
    public final void zoomTo(float scale, float centerX, float centerY, boolean animate) {
        if (!animate) {
            zoomTo(scale, centerX, centerY);
            return;
        }
        float startScale = getScale();
        handler.post(new ImageScrollAnimator(this, System.currentTimeMillis(), startScale,
                (scale - startScale) / 300F, centerX, centerY));
    }
}
