/*
 * Refreshes the room after a data change: it hides the anchor menu, then reselects the current
 * tab.
 */
package com.baidu.beautyhunting.ui;

/**
 * UI显示更新
 * 
 * */
final class DelayedRefreshTask implements Runnable{
	final UiUpdateCallback parent;
	
    DelayedRefreshTask(final UiUpdateCallback p){
		this.parent = p;
	}
	
    /**
     * UI显示更新
     * 
     * */
	@Override
    public final void run(){
        ShowRoomFragment.showAnchorMenu(this.parent.owner, false);
        this.parent.owner.onTabSelected();
    }
}
