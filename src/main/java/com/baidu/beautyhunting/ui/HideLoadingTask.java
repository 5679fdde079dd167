/*
 * Closes the gift animation area. It clears the image's view animation, stops its frame animation
 * when the drawable has one, and hides the layout.
 */
package com.baidu.beautyhunting.ui;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 隐藏礼物动画区域
 * 
 * */
final class HideLoadingTask implements Runnable{
	final ShowRoomFragment owner;
	
    HideLoadingTask(final ShowRoomFragment fragment){
		this.owner = fragment;
	}
	
    /**
     * 清除礼物动画图的动画，停止帧动画，隐藏礼物动画区域
     * 
     * */
	@Override
	public final void run(){
		this.owner.giftAnimImage.clearAnimation();
		Drawable d = this.owner.giftAnimImage.getDrawable();
		// Other drawable types have no frames to stop and are left alone.
		if(d instanceof AnimationDrawable){
			((AnimationDrawable)d).stop();
		}
		this.owner.giftAnimLayout.setVisibility(View.GONE);
	}
	
}
