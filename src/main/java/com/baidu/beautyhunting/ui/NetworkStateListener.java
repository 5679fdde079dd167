/*
 * Restarts both polling tasks when the network comes back, and stops them when it is lost.
 */
package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.model.ChatRoomModel;
import com.baidu.beautyhunting.network.ConnectivityListener;
import com.baidu.beautyhunting.network.ReachabilityState;

/**
 * 网络环境改变事件监听器，网络可用时重新安排轮询
 * 当变为无网络时，终止轮询，避免无用的轮询
 * 
 * */
final class NetworkStateListener implements ConnectivityListener{
	final ShowRoomFragment owner;

    NetworkStateListener(final ShowRoomFragment fragment){
		this.owner = fragment;
	}
	
	@Override
	public final void onConnectivityChanged(ReachabilityState status){
		// Any state other than NotReachable counts as online.
		if(status != ReachabilityState.NotReachable){
		    // Each task is removed before it is posted, so a repeated notice leaves one pending
		    // run per task rather than two.
		    this.owner.handler.removeCallbacks(this.owner.anchorRefreshTask);//移除已有的直播消息轮询定时器
		    this.owner.handler.postDelayed(this.owner.anchorRefreshTask, this.owner.anchorList.getRefreshIntervalMs());//延迟发起直播消息轮询
			this.owner.handler.removeCallbacks(this.owner.chatRefreshTask);//移除已有的聊天消息轮询定时器
			// The data model must be a ChatRoomModel for this cast to succeed.
			this.owner.handler.postDelayed(this.owner.chatRefreshTask, ((ChatRoomModel)this.owner.dataModel).getRefreshInterval());//延迟发起聊天消息轮询
		}else{
			this.owner.handler.removeCallbacks(this.owner.anchorRefreshTask);//终止直播消息轮询
			this.owner.handler.removeCallbacks(this.owner.chatRefreshTask);//终止聊天消息轮询
		}
	}
}
