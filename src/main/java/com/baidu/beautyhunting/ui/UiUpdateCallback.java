/*
 * Reacts to a data change by posting a DelayedRefreshTask to the fragment's handler.
 */
package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.ChangeListener;

/**
 * 数据变化回调
 * 
 * */
final class UiUpdateCallback implements ChangeListener{
	final ShowRoomFragment owner;

	UiUpdateCallback(final ShowRoomFragment fragment){
		this.owner = fragment;
	}
	
    /**
     * 数据变化后，在主线程更新界面
     * 
     * */
	@Override
	public final void onChanged(){
		// Posting moves the UI work onto the handler's thread and runs it after any tasks already
		// queued.
		this.owner.handler.post(new DelayedRefreshTask(this));//用handler更新界面
	}
}
