/*
 * Returns true for every touch event, so the view it is set on never runs its own touch handling.
 */
package com.baidu.beautyhunting.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * 拦截所有触摸事件
 */
final class ListTouchBlocker implements View.OnTouchListener {
    final PhotoDetailAdapter detail;
    
    ListTouchBlocker(PhotoDetailAdapter detail) {
        this.detail = detail;
    }
    
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
    
}
