package com.baidu.beautyhunting.ui;

final class ShowPanelRunnable implements Runnable {
    final PanelListener owner;
	
	ShowPanelRunnable(PanelListener owner) {
        this.owner = owner;
    }
	
	@Override
	public final void run() {
        if (owner.owner.slidingPanel != null) {
            owner.owner.slidingPanel.c(true);
        }
    }
}
