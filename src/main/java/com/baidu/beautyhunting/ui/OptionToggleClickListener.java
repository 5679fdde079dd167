/*
 * Toggles the option panel when the title is tapped: a visible panel becomes invisible, and a
 * panel that is invisible or gone becomes visible.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;
import android.view.View.OnClickListener;

final class OptionToggleClickListener implements OnClickListener {
    final NiceFragment owner;
	
	OptionToggleClickListener(NiceFragment owner) {
        this.owner = owner;
    }
	
	@Override
	public final void onClick(View v) {
        if (owner.optionPanel.getVisibility() == View.VISIBLE) {
            owner.optionPanel.setVisibility(View.INVISIBLE);
        } else {
            owner.optionPanel.setVisibility(View.VISIBLE);
        }
    }
}
