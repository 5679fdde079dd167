package com.baidu.beautyhunting.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that switches its scale type when its height changes by at least 50dp:
 * FIT_CENTER when it grows, CENTER_CROP when it shrinks.
 */
public class ObeservedImageView extends ImageView {

    public static final String TAG = ObeservedImageView.class.getSimpleName();

    public ObeservedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObeservedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // The threshold is 50dp converted to pixels, so at a density of 2 the height must change
        // by at least 100px before the scale type changes.
        final int threshold = CommonUtils.dpToPx(getContext(), 50.0F);
        final int h = height;
        final int oh = oldHeight;
        // Smaller height changes keep whatever scale type is already set.
        if (Math.abs(h - oh) >= threshold) {
            if (h > oh) {
                setScaleType(ScaleType.FIT_CENTER);
            } else if (h < oh) {
                setScaleType(ScaleType.CENTER_CROP);
            }
        }
        // The scale type is set before the superclass handles the new size.
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }
}
