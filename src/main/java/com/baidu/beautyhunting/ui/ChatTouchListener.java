/*
 * Forwards touches to the fragment's gesture detector, whose result decides whether the touch is
 * consumed.
 */
package com.baidu.beautyhunting.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸事件交给手势检测器处理
 * 
 * */
final class ChatTouchListener implements View.OnTouchListener{
	final ShowRoomFragment owner;
	
    ChatTouchListener(final ShowRoomFragment fragment){
        this.owner = fragment;
    }
    
	@Override
    public final boolean onTouch(View v, MotionEvent event){
        return this.owner.gestureDetector.onTouchEvent(event);
    }
}
