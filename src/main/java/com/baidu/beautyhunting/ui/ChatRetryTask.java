/*
 * Polls anchor messages once when the device is online. When it is offline, the task reschedules
 * itself every 60000 ms until the network returns.
 */
package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.model.ModelMsgCenter;
import com.baidu.beautyhunting.network.ConnectivityMonitor;

/**
 * 直播消息轮询任务，网络不通时一分钟后重试
 * 
 * */
final class ChatRetryTask implements Runnable{
	final ShowRoomFragment owner;

    ChatRetryTask(final ShowRoomFragment fragment){
		this.owner = fragment;
	}
	
    /**
     * 当网络连通时，立即发送直播消息列表模型；否则移除本定时任务后，一分钟后再次执行
     * 
     * */
	@Override
	public final void run(){
	    // Removing pending copies first means the repost below leaves exactly one scheduled run.
	    this.owner.handler.removeCallbacks(this);//从任务队列中移除本定时任务
	    if(ConnectivityMonitor.getInstance(this.owner.context).isOnline()){//当前网络连通
	        //发送直播消息列表模型
	        final ModelMsgCenter mgr = ModelMsgCenter.getInstance();
            mgr.sendNow(this.owner.context, this.owner.anchorList);
        }else{//当前网络不通
            //60秒后再次执行本定时任务
            this.owner.handler.postDelayed(this, 60000);
        }
	}
}
