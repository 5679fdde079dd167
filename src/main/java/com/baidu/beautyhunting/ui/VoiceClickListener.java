/*
 * Toggles voice playback for a tapped voice bubble, reading its message from the weak reference
 * that MessageAdapter stores in the view tag.
 */
package com.baidu.beautyhunting.ui;

import android.text.TextUtils;
import android.view.View;

import com.baidu.beautyhunting.model.ChatMessageItem;
import com.baidu.beautyhunting.util.AudioPlayer;
import com.baidu.beautyhunting.util.CacheFiles;
import com.baidu.beautyhunting.widget.MsgVoiceView;

import java.lang.ref.WeakReference;

/**
 * 语音消息点击监听：正在播放该语音则停止，否则播放该语音
 * 
 * */
final class VoiceClickListener implements View.OnClickListener{
	final ShowRoomFragment owner;

    VoiceClickListener(final ShowRoomFragment fragment){
		this.owner = fragment;
	}
	
	/**
	 * 获得消息对象，当播放器正在播放该消息的语音时停止播放；
	 * 否则根据语音是否已缓存记录状态，隐藏状态图标并播放语音
	 * **/
	@Override
	public final void onClick(View v){
		final WeakReference<ChatMessageItem> wr = (WeakReference<ChatMessageItem>)v.getTag();
		final ChatMessageItem msg = wr.get();
		// A cleared reference means the message is gone, and the click does nothing.
		if(msg != null){
			final AudioPlayer player = AudioPlayer.getInstance();
			// Tapping the audio the player already holds stops all playback instead of restarting
			// it.
			if(player.hasSource() && TextUtils.equals(msg.getExtra(), player.getUrl())){
				this.owner.stopAllVoice();
			}else{
			    // visible2 becomes true when the audio still has to be fetched, and false when it
			    // is already cached.
			    if(CacheFiles.isCached(v.getContext(), msg.getExtra())){
			        this.owner.visible2 = false;
			    }else{
			        this.owner.visible2 = true;
			    }
			    ((MsgVoiceView)v).setStateIconVisible(false);//隐藏语音消息的状态图标
			    this.owner.playVoice(msg, (MsgVoiceView)v);
			}
		}
	}
}
