/*
 * Opens the user home page from a message avatar and logs the jump, but only while the fragment
 * has an action dispatcher.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

import com.baidu.beautyhunting.stats.ActionLogger;
import com.baidu.beautyhunting.util.TimeUtil;

/**
 * 消息头像点击监听
 * 
 * */
final class AvatarClickListener implements View.OnClickListener{
	final MessageAdapter adapter;

	AvatarClickListener(final MessageAdapter obj){
		this.adapter = obj;
	}
	
	/**
	 * 点击头像跳转到用户主页，并记录统计日志
	 * 
	 * */
    @Override
    public final void onClick(View v){
        // Without a dispatcher the click does nothing, and nothing is logged either.
        if(this.adapter.owner.actionDispatcher != null){
            this.adapter.owner.focusTitleInput();
            this.adapter.owner.showRoomTitle();
            // Passes action 102 together with the fragment's page type and room id.
            this.adapter.owner.actionDispatcher.onAction(102, this.adapter.owner.getPageType(), null, this.adapter.owner.roomId);
            ActionLogger.getInstance(this.adapter.owner.context).logAction(this.adapter.owner.context, 10801L, "anchorchatroom_to_userhome", TimeUtil.now(), "");
        }
    }
}
