/*
 * Scrolls the anchor list view to its last message.
 */
package com.baidu.beautyhunting.ui;

/**
 * 定位到最新回复项
 * 
 * */
final class ScrollToLatestTask implements Runnable {
	final ShowRoomFragment owner;

    ScrollToLatestTask(final ShowRoomFragment fragment){
		this.owner = fragment;
	}
	
	@Override
    public final void run(){
        // With 10 messages, this selects position 9.
        this.owner.anchorListView.setSelection(this.owner.anchorList.getCount() - 1);//定位到直播消息列表ListView最后一条item条目
    }
}
