/*
 * Routes a click straight to the find fragment's onTabSelected, the same call NiceFragment makes
 * for its left title button.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;
import android.view.View.OnClickListener;

final class MenuClickListener implements OnClickListener {
    final NiceFindFragment owner;
	
	MenuClickListener(NiceFindFragment owner) {
        this.owner = owner;
    }
	
	@Override
	public final void onClick(View v) {
	    owner.onTabSelected();
	}
}
