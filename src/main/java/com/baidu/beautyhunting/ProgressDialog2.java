/*
 * Translucent, title-less progress dialog whose star image replays the progressbar_cycle animation
 * every two seconds while shown. A Handler loop started in onStart and cleared in onStop drives
 * the replay.
 */
package com.baidu.beautyhunting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public final class ProgressDialog2 extends Dialog implements android.os.Handler.Callback{

    private final Handler animHandler;
    ImageView starView;
    
    @Override
	public boolean handleMessage(Message msg) {
    	
    	// starView is assigned in onCreate, which runs before onStart on first show, so it is set
    	// when the first message arrives.
    	starView.startAnimation(AnimationUtils.loadAnimation(this.getContext(), R.anim.progressbar_cycle));
    	animHandler.sendEmptyMessageDelayed(0, 2000l);
		// Returning false lets the Handler's own handleMessage run too, which does nothing for a
		// plain Handler.
		return false;
	}
    
    private ProgressDialog2(final Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        animHandler = new Handler(this);
    }

    public static ProgressDialog2 create(Context context) {
        ProgressDialog2 dialog = new ProgressDialog2(context);
        return dialog;
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.progress_dialog);
        starView = (ImageView)findViewById(R.id.iv_progress_star);
    }

    @Override
    protected final void onStart() {
        super.onStart();
        animHandler.sendEmptyMessage(0);
    }

    @Override
    protected final void onStop() {
        super.onStop();
        animHandler.removeMessages(0);
    }
}
