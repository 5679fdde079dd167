/*
 * Retry for a photo message that never got its message id: a tap marks it pending, sends a fresh
 * LmidModel through ModelMsgCenter, and redraws the owner's list so the new status shows at once.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;
import android.widget.BaseAdapter;

import com.baidu.beautyhunting.model.ChatMessageItem;
import com.baidu.beautyhunting.model.LmidModel;
import com.baidu.beautyhunting.model.ModelMsgCenter;

/**
 * 未取得消息id（状态4）的图片消息点击：重新申请消息id，成功后由onItemChanged上传图片
 * 
 * */
final class ResendUploadClickListener implements View.OnClickListener {
	final ShowRoomFragment owner;
	private final ChatMessageItem item;

	ResendUploadClickListener(final ShowRoomFragment fragment, final ChatMessageItem msg) {
		this.owner = fragment;
		this.item = msg;
	}

	@Override
	public final void onClick(View v) {
		// Sent like a new photo message without a mention target ("-1"); the item shows as
		// pending (3) until the lmid answer arrives.
		this.item.setStatus(3);
		LmidModel msg = new LmidModel(this.owner.context, this.owner.handler, false);
		msg.setElectionParams("-1", this.owner.roomId, this.item);
		ModelMsgCenter.getInstance().sendModel(this.owner.context, msg);
		// The list is refreshed only when it exists and its adapter is a BaseAdapter; otherwise
		// the pending state appears at the list's next redraw.
		if (this.owner.anchorListView != null && this.owner.anchorListView.getAdapter() instanceof BaseAdapter) {
			((BaseAdapter) this.owner.anchorListView.getAdapter()).notifyDataSetChanged();
		}
	}
}
