/*
 * Ends voice playback on the fragment when playing fails or finishes; starting needs no action.
 */
package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.util.PlayCallback;
import com.baidu.beautyhunting.util.ToastQueue;

/**
 * 语音播放回调
 * 
 * */
final class VoicePlayCallback implements PlayCallback{
	final ShowRoomFragment owner;

    VoicePlayCallback(final ShowRoomFragment fragment){
		this.owner = fragment;
	}
	
    /**
     * 语音播放出错时触发，提示播放语音失败
     * 
     * */
	@Override
	public final void onError(){
		// An error shows a toast before stopping, so the user sees why playback ended.
		ToastQueue.showToast(R.string.chat_room_play_voice_fail);
		this.owner.stopVoice();
	}

	@Override
	public final void onStart(){
	    
	}

	@Override
	public final void onComplete(){
		this.owner.stopVoice();
	}
}
