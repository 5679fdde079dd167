package com.baidu.beautyhunting.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.baidu.beautyhunting.BeautyHunting;

/**
 * 点击后由宿主Activity拍照，结果交给roomStateListener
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
	        // The photo goes to the same roomStateListener as the album pick, and nothing happens
	        // when detached or hosted elsewhere.
	        if(activity != null && activity instanceof BeautyHunting){
	            ((BeautyHunting) activity).startSecondaryPhotoAction(this.owner.roomStateListener);
	        }
	}
}
