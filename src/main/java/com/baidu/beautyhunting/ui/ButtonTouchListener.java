/*
 * Touch counterpart of ButtonClickListener: it fires action 126 only when a finger lifts and a
 * dispatcher exists, and it returns true for every event, so the view's own touch and click
 * handling never runs.
 */
package com.baidu.beautyhunting.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

final class ButtonTouchListener implements OnTouchListener {
    final NiceFindFragment owner;
	
	ButtonTouchListener(NiceFindFragment owner) {
        this.owner = owner;
    }
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && owner.actionDispatcher != null) {
            owner.actionDispatcher.onAction(126, 0, "", null);
        }
        return true;
    }
}
