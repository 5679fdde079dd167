/*
 * Follows the soft keyboard. When it shows or hides, this posts ShowPanelRunnable or
 * HidePanelRunnable on the fragment's handler after 100 ms, which enables or disables the emotion
 * input.
 */
package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.waterfall.KeyboardListener;

final class PanelListener implements KeyboardListener {
    final PhotoFlowFragment owner;
	
	PanelListener(PhotoFlowFragment owner) {
        this.owner = owner;
    }
	
	@Override
	public final void onKeyboardShown() {
        owner.handler.postDelayed(
                new ShowPanelRunnable(this), 100);
    }

    @Override
    public final void onKeyboardHidden() {
        owner.handler.postDelayed(
                new HidePanelRunnable(this), 100);
    }
}
