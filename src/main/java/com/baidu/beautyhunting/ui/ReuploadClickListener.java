/*
 * Resubmits a message for upload through a new LmidModel bound to the current room.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.ChatMessageItem;
import com.baidu.beautyhunting.model.LmidModel;
import com.baidu.beautyhunting.model.ModelMsgCenter;
import com.baidu.beautyhunting.util.ToastQueue;

/**
 * 重新上传点击事件监听
 * 
 * */
final class ReuploadClickListener implements View.OnClickListener{
	final ShowRoomFragment owner;
	private final ChatMessageItem item;

    ReuploadClickListener(final ShowRoomFragment fragment, final ChatMessageItem msg){
		this.owner = fragment;
		this.item = msg;
	}
	
    /**
     * 创建lmid模型，设置参数，提交发送消息数据
     * 
     * */
	@Override
	public final void onClick(View v){
		final LmidModel lm = new LmidModel(this.owner.context, this.owner.handler, false);
	      // "-1" goes in as the first election parameter, followed by the room id and the message.
	      lm.setElectionParams("-1", this.owner.roomId, this.item);
	        final ModelMsgCenter mgr = ModelMsgCenter.getInstance();
	        // The toast appears only when the message center accepts the model; a rejected send
	        // gives no feedback.
	        if(mgr.sendModel(this.owner.context, lm)){
	            ToastQueue.showToast(R.string.start_reupload);
	        }
	}
}
