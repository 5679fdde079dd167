package com.baidu.beautyhunting.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.baidu.beautyhunting.BeautyHunting;

/**
 * 点击后向宿主Activity添加房间状态监听
 * 
 * */
final class ActivityOpenClickListener implements View.OnClickListener{
	final ShowRoomFragment owner;

    ActivityOpenClickListener(final ShowRoomFragment fragment){
		this.owner = fragment;
	}
	
	@Override
	public final void onClick(View v){
	      FragmentActivity activity = this.owner.getActivity();
	        // This registers the same roomStateListener that the back listener removes, and does
	        // nothing when detached or hosted elsewhere.
	        if(activity != null && activity instanceof BeautyHunting){
	            ((BeautyHunting) activity).addRoomStateListener(this.owner.roomStateListener);
	        }
	}
}
