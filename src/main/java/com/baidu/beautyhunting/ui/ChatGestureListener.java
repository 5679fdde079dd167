/*
 * Turns taps on the full-screen photo pager into closing it. Only a confirmed single tap acts;
 * double taps are left unhandled.
 */
package com.baidu.beautyhunting.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 全屏图片浏览 手势监听
 * 
 * */
final class ChatGestureListener extends GestureDetector.SimpleOnGestureListener {
	final ShowRoomFragment owner;
	
    ChatGestureListener(final ShowRoomFragment fragment){
		this.owner = fragment;
	}
	
	/**
	 * 按下时消费事件，以便后续接收单击事件
	 * 
	 * */
	@Override
    public final boolean onDown(MotionEvent e){
        // Returning false here would make the detector drop the gesture, so no single tap would
        // ever be confirmed.
        return true;
    }
	
    /**
     * 不处理双击
     * 
     * */
	@Override
    public final boolean onDoubleTap(MotionEvent e){
        return false;
    }

	@Override
    public final boolean onDoubleTapEvent(MotionEvent e){
        return false;
    }
	
	/**
	 * 单击时触发调用，确认不是双击，关闭fullPhotoPager
	 * 
	 * */
	@Override
    public final boolean onSingleTapConfirmed(MotionEvent e){
        // Called only after the double-tap timeout has passed; the tap is consumed even when no
        // pager exists.
        if(this.owner.fullPhotoPager != null)
            this.owner.animatePhotoPager(false);
        return true;
    }

	@Override
    public final boolean onSingleTapUp(MotionEvent e){
        return false;
    }
}
