/*
 * Turns a text view into a press-and-hold voice recording button. Every touch is refused while
 * offline. A press then calls initRecorder, checks storage, resets state through dispatchState and
 * starts the VoiceRecorder, and a release or cancel stops it and restores the idle label.
 * dispatchState passes state changes to the RecordListener set through setVoiceListener.
 * prepareRecorder must run before the first press, because a press without a recorder does
 * nothing.
 */
package com.baidu.beautyhunting.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.network.ConnectivityMonitor;
import com.baidu.beautyhunting.network.NetworkMonitor;
import com.baidu.beautyhunting.util.ToastQueue;
import com.baidu.beautyhunting.voice.VoiceRecorder;

public class MsgVoiceButton  extends TextView {
	
	/**
	 * Created once by prepareRecorder; null until then.
	 */
	private VoiceRecorder recorder = null;
	private RecordListener callback = null;
	
	public MsgVoiceButton(Context context) {
		super(context);
		init(context);
	}

	public MsgVoiceButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MsgVoiceButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Package-visible; dispatchState reports these two values on FINISH and clears them on RESET
	 * and SEND.
	 */
	int duration = 0;
	String voiceFilePath = "";
	private String pendingText = "";

	/**
	 * States other than RESET, FINISH and SEND, and any call made without a listener, change
	 * nothing, not even the stored path and duration.
	 */
	void dispatchState(int newState) {
		if (callback != null) {
			if (STATE_RESET == newState)  {
				voiceFilePath  = "";
				duration = 0;
				callback.onRecordStart();
			} else if (STATE_FINISH == newState)  {
				callback.onRecordFinish(voiceFilePath, duration);
			} else if (STATE_SEND == newState) {
				voiceFilePath  = "";
				duration = 0;
				callback.onRecordError(pendingText);
			}
		}
	}

	
	private void init(Context context) {

		this.setText("\u6309\u4f4f\u8bf4\u8bdd");
		this.setTextColor(Color.rgb(0, 0, 0));

		this.setBackgroundResource(R.drawable.voice_button);
		this.setGravity(Gravity.CENTER);

		
		this.networkChecker = ConnectivityMonitor.getInstance(context);
	}

    /**
     * Calls the static VoiceRecorder.startRecording only when the caller requires it and
     * getFormat() still reports -1; otherwise it does nothing.
     */
    private static void initRecorder(Context context, boolean required) {
        if (required && VoiceRecorder.getFormat() == -1) {
            VoiceRecorder.startRecording(context);
        }
    }

    public final void prepareRecorder(Context context, boolean required) {
		// Later calls keep the first recorder, whatever context they pass.
		if (recorder == null) {
            initRecorder(context, required);
			recorder = new VoiceRecorder(context, this);
            recorder.setCallback(new VoiceCallback(this));
		}
	}

	public final void setVoiceListener(RecordListener listener) {
		this.callback =	listener;
	}

	/**
	 * The constants below take consecutive values from this counter in declaration order, RESET
	 * 0x1000 up to SEND 0x1004, so reordering them changes their values.
	 */
	private static int nextState = 0x1000;

	private static final int STATE_RESET = nextState++;
	static final int STATE_FINISH= nextState++;
	private static final int STATE_CANCEL= nextState++;
	private static final int STATE_PAUSE= nextState++;
	static final int STATE_SEND= nextState++;

	/**
	 * Static, so every button shares the monitor last assigned in init.
	 */
	private static NetworkMonitor  networkChecker;
	
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// When offline, the touch is refused with a toast and false is returned, so the rest of
    	// that gesture is not delivered here.
    	if (networkChecker != null && !networkChecker.isOnline()) {
    		ToastQueue.showToast(R.string.netork_no_conn);
    		return false;
		} else {
	        // getAction() is not masked, so secondary-pointer actions fall through to the default
	        // branch.
	        switch(event.getAction())
	        {
	        case MotionEvent.ACTION_DOWN:  
	        	initRecorder(getContext(), true);
            	// A missing recorder or a failed storage check leaves the button idle, but true is
            	// still returned, so later events of the gesture arrive.
            	if (recorder == null) {
                    break;
                } else if (!recorder.checkStorage()) {
                	break;
                }
	        	this.dispatchState(STATE_RESET);
	        	recorder.startRecord();
	        	this.setSelected(true);
	        	this.setText("\u677e\u5f00\u7ed3\u675f");
	            break;
	        case MotionEvent.ACTION_UP:
	        case MotionEvent.ACTION_CANCEL:
	        	if (recorder != null) {
	        		recorder.stop();
	        		this.setSelected(false);
	    			this.setText("\u6309\u4f4f\u8bf4\u8bdd");
	        	}
	            break;
	        default:
	        }
        }
        // Returning true claims the gesture, so the matching up or cancel event reaches this view.
        return true;
    }
	public static final String TAG = MsgVoiceButton.class.getSimpleName();
}
