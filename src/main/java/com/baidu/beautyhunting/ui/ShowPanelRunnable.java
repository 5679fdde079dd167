/*
 * Enables the fragment's emotion input when one exists; PanelListener posts this 100 ms after the
 * keyboard appears.
 */
package com.baidu.beautyhunting.ui;

final class ShowPanelRunnable implements Runnable {
    final PanelListener owner;
	
	ShowPanelRunnable(PanelListener owner) {
        this.owner = owner;
    }
	
	@Override
	public final void run() {
        if (owner.owner.emotionInput != null) {
            owner.owner.emotionInput.setInputEnabled(true);
        }
    }
}
