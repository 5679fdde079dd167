/*
 * Feeds WheelView's GestureDetector. Only the vertical fling velocity is used; it is cut to whole
 * px/s and passed to WheelView.fling.
 */
package com.baidu.beautyhunting.widget.wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns a fling on a WheelView into a wheel fling.
 */
final class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WheelView wheel;

    WheelGestureListener(WheelView wheel) {
        this.wheel = wheel;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true on down lets the detector keep tracking the gesture so that it can report
        // a fling.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        wheel.fling((int) velocityY);
        return true;
    }
}
