package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.widget.ScrollListener3;

final class PanelListener implements ScrollListener3 {
    final PhotoFlowFragment owner;
	
	PanelListener(PhotoFlowFragment owner) {
        this.owner = owner;
    }
	
	@Override
	public final void onStart() {
        owner.handler.postDelayed(
                new ShowPanelRunnable(this), 100);
    }

    @Override
    public final void onStop() {
        owner.handler.postDelayed(
                new HidePanelRunnable(this), 100);
    }
}
