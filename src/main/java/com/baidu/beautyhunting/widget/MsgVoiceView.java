/*
 * Shows a voice clip's length and a play icon whose image follows a playback state. initView
 * inflates the layout. setPlayTime writes the length text, setPlayState swaps the icon between a
 * still image and a frame animation, and setStateIconVisible toggles a separate state icon.
 */
package com.baidu.beautyhunting.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.beautyhunting.R;

public class  MsgVoiceView extends RelativeLayout {

	/**
	 * States are numbered from 0x1000 upward in the order STOP, PAUSE, PLAYING. MsgVoiceButton
	 * starts its own states at the same value, so compare only against this class's constants.
	 */
	private static int nextState = 0x1000;
	public static final int STATE_STOP = nextState ++;
	public static final int STATE_PAUSE = nextState ++;
	public static final int STATE_PLAYING= nextState ++;
	
	private TextView timeView = null;
	private ImageView playIcon = null;
	private ImageView stateIcon = null;
	
	public MsgVoiceView(Context context) {
		super(context);
		initView();
	}
	
	public MsgVoiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public MsgVoiceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		initView();
	}
	
	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.msg_voice_view, this, true);
		timeView=(TextView)findViewById(R.id.recording_voice_playtime);
		playIcon=(ImageView)findViewById(R.id.recording_playvoice_icon);
		stateIcon = (ImageView)findViewById(R.id.play_state);
	}
	
	/**
	 * Example: 12 is shown as 12 followed by a double quote mark as the seconds sign. The null
	 * check covers a layout without the time view.
	 */
	public final void setPlayTime(int seconds) {
		if (timeView != null ) {
			String secondsStr = String.valueOf(seconds);
			timeView.setText(secondsStr+ "\"");
		}
	}
	
	public final void setStateIconVisible(boolean visible) {
		stateIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	public final void setPlayState(int state) {
		// STOP and PAUSE both show btn_voice_play_1 without animation; any value other than the
		// three states leaves the icon as it is.
		if(MsgVoiceView.STATE_STOP == state){				
			playIcon.clearAnimation();
			playIcon.setImageResource(R.drawable.btn_voice_play_1);
		}else if(MsgVoiceView.STATE_PAUSE == state){
			playIcon.clearAnimation();
			playIcon.setImageResource(R.drawable.btn_voice_play_1);
		}else if(MsgVoiceView.STATE_PLAYING == state){
			playIcon.clearAnimation();
			playIcon.setImageResource(R.drawable.voice_indicator);
			// voice_indicator must be an animation-list drawable for this cast, and its frame
			// animation starts right after it is set.
			AnimationDrawable frameAnimation = (AnimationDrawable) playIcon.getDrawable();
			frameAnimation.start();				
		}
	}	
	
	public static final String TAG = MsgVoiceView.class.getSimpleName();
}
