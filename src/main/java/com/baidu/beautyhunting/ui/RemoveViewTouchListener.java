/*
 * Removes its target view from the fragment's root container on the first touch of any kind. It
 * returns true, so the touched view's own handling is skipped.
 */
package com.baidu.beautyhunting.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

final class RemoveViewTouchListener implements OnTouchListener {
    final PhotoFlowFragment owner;
	private final View target;
	
	RemoveViewTouchListener(PhotoFlowFragment owner, View target) {
        this.owner = owner;
        this.target = target;
    }
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
        owner.rootContainer.removeView(target);
        return true;
    }
}
