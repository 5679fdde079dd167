/*
 * Disables input on the fragment's emotion input when one exists; PanelListener posts this 100 ms
 * after the keyboard hides.
 */
package com.baidu.beautyhunting.ui;

final class HidePanelRunnable implements Runnable {
    final PanelListener owner;
	
	HidePanelRunnable(PanelListener owner) {
        this.owner = owner;
    }
	
	@Override
	public final void run() {
        if (owner.owner.emotionInput != null) {
            owner.owner.emotionInput.setInputEnabled(false);
        }
    }
}
