package com.baidu.beautyhunting.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.baidu.beautyhunting.BeautyHunting;

/**
 * 点击后从宿主Activity移除房间状态监听
 * 
 * */
final class ActivityBackClickListener implements View.OnClickListener{
	final ShowRoomFragment owner;

    ActivityBackClickListener(final ShowRoomFragment fragment){
		this.owner = fragment;
	}
	
	@Override
    public final void onClick(View v){
        FragmentActivity activity = this.owner.getActivity();
        // Only a BeautyHunting host holds room-state listeners. A detached fragment has no
        // activity, and then the click does nothing.
        if(activity != null && activity instanceof BeautyHunting){
            ((BeautyHunting) activity).removeRoomStateListener(this.owner.roomStateListener);
        }
    }
}
