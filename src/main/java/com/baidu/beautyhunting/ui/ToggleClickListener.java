/*
 * Sends the comment being typed by calling the fragment's sendComment on each click.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;
import android.view.View.OnClickListener;

final class ToggleClickListener implements OnClickListener {
    final PhotoFlowFragment owner;
	
	ToggleClickListener(PhotoFlowFragment owner) {
        this.owner = owner;
    }
	
	@Override
	public final void onClick(View v) {
        owner.sendComment();
    }
}
