package com.baidu.beautyhunting.widget;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

/**
 * Runs a CircleProgressIamge's ring from a start progress (0 unless setProgress says otherwise) to
 * full over the animation's duration.
 */
public final class ProgressAnimation extends Animation {

    private final CircleProgressIamge view;
    private float startProgress;

    public ProgressAnimation(CircleProgressIamge view) {
        this.view = view;
        setInterpolator(new LinearInterpolator());
    }

    /**
     * The progress the ring starts from, e.g. 0.4 when a clip is resumed 40% in.
     */
    public void setProgress(float progress) {
        this.startProgress = progress;
        view.setProgress(progress);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        view.setProgress(startProgress + (1f - startProgress) * interpolatedTime);
    }
}
