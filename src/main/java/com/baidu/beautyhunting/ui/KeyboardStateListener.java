package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.waterfall.KeyboardListener;

/**
 * 状态改变时，延迟切换表情面板的显示
 * 
 * */
final class KeyboardStateListener implements KeyboardListener{
	final ShowRoomFragment owner;

    KeyboardStateListener(final ShowRoomFragment fragment){
		this.owner = fragment;
	}
	
    /**
     * 0.1秒后展示表情面板
     * 
     * */
	@Override
	public final void onKeyboardShown(){
	    // A new task is posted for each event and none is cancelled, so quick shown/hidden pairs run
	    // in posting order.
	    this.owner.handler.postDelayed(new ShowPanelTask(this), 100);
	}

	/**
	 * 0.1秒后隐藏表情面板
	 * 
	 * */
	@Override
    public final void onKeyboardHidden(){
        this.owner.handler.postDelayed(new HidePanelTask(this), 100);
    }
}
