/*
 * Sends the typed text message, passing mode 1 in one's own room and 0 in other rooms.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

/**
 * 模式切换按钮点击监听
 * 
 * */
final class ModeToggleClickListener implements View.OnClickListener{
	final ShowRoomFragment owner;

    ModeToggleClickListener(final ShowRoomFragment fragment){
        this.owner = fragment;
    }
    
	/**
	 * 根据是否为自己的房间设置当前模式
	 * 
	 * **/
	@Override
	public final void onClick(View v){
	    ShowRoomFragment.sendTextMessage(this.owner, this.owner.isOwnRoom() ? 1 : 0);//按当前模式发送文字消息
	}
}
