/*
 * Schedules the next chat poll after a chat model request reaches its end, and requests chat data
 * again when the top is reached.
 */
package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.model.ChatRoomModel;
import com.baidu.beautyhunting.model.ModelMsgCenter;

/**
 * 聊天消息请求状态监听器，用于设置轮询
 * 
 * **/
final class PlayerControlListener implements ScrollBoundaryListener{
	final ShowRoomFragment owner;

    PlayerControlListener(final ShowRoomFragment fragment){
		this.owner = fragment;
	}
	
    /**
     * 条件成立时，按聊天数据模型的刷新间隔延迟发起聊天消息轮询
     * 
     * */
	@Override
	public final void onEndReached(boolean endReached){
        if(endReached){
            // The delay comes from the chat model, which must be a ChatRoomModel.
            this.owner.handler.postDelayed(this.owner.chatRefreshTask, ((ChatRoomModel)this.owner.dataModel).getRefreshInterval());
        }
	}

	/**
	 * 条件成立时，提交聊天数据模型的发送请求
	 * 
	 * */
	@Override
	public final void onTopReached(boolean topReached){
	      if(topReached){
	          // Sent through the shared message center; the result is not checked.
	          ModelMsgCenter.getInstance().sendModel(this.owner.context, this.owner.dataModel);
	      }
	}
}
