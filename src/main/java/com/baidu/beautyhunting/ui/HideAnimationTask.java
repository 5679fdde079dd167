/*
 * Hides the special-effect hint view and plays a fade-out animation on it.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.baidu.beautyhunting.R;

/**
 * 关闭当前特效提示视图
 * 
 * */
final class HideAnimationTask implements Runnable{
	final ShowRoomFragment owner;

    HideAnimationTask(final ShowRoomFragment fragment){
		this.owner = fragment;
	}
	
    /**
     * 隐藏特效提示视图，并播放淡出动画
     * 
     * */
	@Override
    public final void run(){
        // The view is already hidden when the fade is started on it.
        this.owner.specialToast.setVisibility(View.GONE);
        this.owner.specialToast.startAnimation(AnimationUtils.loadAnimation(this.owner.context, R.anim.fade_out));
    }
}
