package com.baidu.beautyhunting.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.baidu.beautyhunting.BeautyHunting;

/**
 * 点击后由宿主Activity从相册选取图片，结果交给roomStateListener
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
        // Only a BeautyHunting host picks photos. A detached fragment has no
        // activity, and then the click does nothing.
        if(activity != null && activity instanceof BeautyHunting){
            ((BeautyHunting) activity).startPrimaryPhotoAction(this.owner.roomStateListener);
        }
    }
}
