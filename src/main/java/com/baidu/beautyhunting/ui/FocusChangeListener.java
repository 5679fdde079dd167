/*
 * Hides the fragment's popup menu on every focus change of the watched view, whether the view
 * gains or loses focus.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;
import android.view.View.OnFocusChangeListener;

final class FocusChangeListener implements OnFocusChangeListener {
    final PhotoFlowFragment owner;
	
	FocusChangeListener(PhotoFlowFragment owner) {
        this.owner = owner;
    }
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
        owner.hidePopupMenu();
    }
}
