/*
 * Schedules the next anchor message poll after a request reaches its end, and requests the anchor
 * list again when the top is reached.
 */
package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.model.ModelMsgCenter;

/**
 * 直播消息请求状态监听器，用于设置轮询
 * 
 * */
final class RecordControlListener implements ScrollBoundaryListener{
	final ShowRoomFragment owner;

    RecordControlListener(final ShowRoomFragment fragment){
		this.owner = fragment;
	}
	
	/**
     * 条件成立时，按直播消息列表的刷新间隔延迟发起直播消息轮询
     * 
     * */
	@Override
	public final void onEndReached(boolean endReached){
        if(endReached){
            // The delay is the anchor list's refresh interval in milliseconds.
            this.owner.handler.postDelayed(this.owner.anchorRefreshTask, this.owner.anchorList.getRefreshIntervalMs());
        }
	}

	/**
     * 条件成立时，提交直播消息列表的发送请求
     * 
     * */
	@Override
	public final void onTopReached(boolean topReached){
	      if(topReached){
	          ModelMsgCenter.getInstance().sendModel(this.owner.context, this.owner.anchorList);
	      }
	}
}
