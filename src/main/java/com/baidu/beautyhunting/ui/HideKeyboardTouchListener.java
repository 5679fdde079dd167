/*
 * Hides the soft keyboard whenever the message list is touched.
 */
package com.baidu.beautyhunting.ui;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.beautyhunting.util.CommonUtils;

/**
 * 触摸聊天消息列表后，键盘消失
 * 
 * */
final class HideKeyboardTouchListener implements View.OnTouchListener{
	final ShowRoomFragment owner;

    HideKeyboardTouchListener(final ShowRoomFragment fragment){
		this.owner = fragment;
	}
	
    /**
     * 触摸聊天消息列表后，键盘消失
     * 
     * */
	@Override
    public final boolean onTouch(View v, MotionEvent event){
        CommonUtils.hideSoftKeyboard(this.owner.getActivity());
        // Returning false leaves the touch unconsumed, so the list still scrolls and handles
        // clicks.
        return false;
    }
}
