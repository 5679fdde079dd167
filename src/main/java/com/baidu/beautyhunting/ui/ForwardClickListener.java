/*
 * Sends the given message again as a picture reply through the shared message center, then redraws
 * the anchor list.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

import com.baidu.beautyhunting.model.ChatMessageItem;
import com.baidu.beautyhunting.model.ModelMsgCenter;
import com.baidu.beautyhunting.model.UploadModel;

/**
 * 转发点击事件监听
 * 
 * */
final class ForwardClickListener implements View.OnClickListener{
	final ShowRoomFragment owner;
    private final ChatMessageItem item;

    ForwardClickListener(final ShowRoomFragment fragment, final ChatMessageItem msg){
		this.owner = fragment;
		this.item = msg;
	}
    
    /**
     * 创建提交模型，准备相关数据，提交发送消息数据
     * 
     * */
	@Override
	public final void onClick(View v){
		// A new upload model is built for each click, so repeated taps submit separate requests.
		final UploadModel model = new UploadModel(this.owner.context, this.owner.handler);
		model.preparePicReply(this.item);
		final ModelMsgCenter mgr = ModelMsgCenter.getInstance();
	    if(mgr.sendModel(this.owner.context, model)){
	        this.item.setLmid(this.item.getLmid());
	    }
	    // Runs whether or not the send was accepted.
	    this.owner.anchorListView.invalidate();//刷新重绘直播消息列表视图
	}
}
