/*
 * Connects the voice recorder to the room. When recording starts, playback stops and other music
 * is asked to pause; errors show a toast; a finished recording is sent as a voice reply.
 */
package com.baidu.beautyhunting.ui;

import android.content.Intent;

import com.baidu.beautyhunting.util.AudioPlayer;
import com.baidu.beautyhunting.util.ToastQueue;
import com.baidu.beautyhunting.widget.RecordListener;

/**
 * 录音回调
 * 
 * */
final class RecordCallback implements RecordListener{
	final ShowRoomFragment owner;

    RecordCallback(final ShowRoomFragment fragment){
		this.owner = fragment;
	}
	
    /**
     * 开始录音：停止语音播放，并通知音乐播放器暂停
     * 
     * */
	@Override
	public final void onRecordStart(){
		AudioPlayer.getInstance().stop();
		Intent intent = new Intent();
        // This action with a "pause" command asks a listening music service to pause.
        intent.setAction("com.android.music.musicservicecommand.pause");
        intent.putExtra("command", "pause");
        this.owner.getActivity().sendBroadcast(intent);
	}
	
    /**
     * 提示录音出错
     * @param msg 出错提示文本
     * 
     * */
	@Override
	public final void onRecordError(String msg){
		ToastQueue.enqueueToast(" 录音出错: " + msg);
	}
	
    /**
     * 提交语音消息
     * @param path 音频路径
     * 
     * */
	@Override
	public final void onRecordFinish(String path, int duration){
		// Type 4 is the type MessageAdapter shows as a voice bubble; the duration goes where an
		// image passes its file size.
		this.owner.sendReply(path, duration, 4);
	}
}
