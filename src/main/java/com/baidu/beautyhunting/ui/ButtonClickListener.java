/*
 * Forwards a click to the find fragment's action dispatcher as action 126 with zero and empty
 * arguments, and does nothing when no dispatcher is set.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;
import android.view.View.OnClickListener;

final class ButtonClickListener implements OnClickListener {
    final NiceFindFragment owner;
	
	ButtonClickListener(NiceFindFragment owner) {
        this.owner = owner;
    }
	
	@Override
	public final void onClick(View v) {
        if (owner.actionDispatcher != null) {
            owner.actionDispatcher.onAction(126, 0, "", null);
        }
    }
}
