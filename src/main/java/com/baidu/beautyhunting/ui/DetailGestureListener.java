/*
 * Handles gestures on the photo detail view. A confirmed single tap calls onCancel on the host's
 * downloadCallback and is consumed, while double taps and raw tap-ups are reported as unhandled.
 */
package com.baidu.beautyhunting.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 图片单击关闭 点击事件过滤掉列表点击事件的处理
 */
final class DetailGestureListener extends GestureDetector.SimpleOnGestureListener {
    final PhotoDetailAdapter detail;

    DetailGestureListener(PhotoDetailAdapter detail) {
        this.detail = detail;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        // 双击不做处理
        return false;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e) {
        // 双击不做处理
        return false;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        boolean result;
        // Coordinates are cut to int before the Rect test, and the right and bottom edges are
        // exclusive. With hitRect (0,0,100,100), a down at x 100.7 becomes 100, falls outside the
        // rect, and so true is returned.
        if (detail.hitRect.contains((int)e.getX(), (int)e.getY())) {
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        // 确认单击
        detail.host.downloadCallback.onCancel();
        return true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        // 不关心的
        return false;
    }
}
