package com.baidu.beautyhunting.ui;

import android.view.View;
import android.widget.BaseAdapter;

import com.baidu.beautyhunting.model.ChatMessageItem;
import com.baidu.beautyhunting.model.ModelMsgCenter;
import com.baidu.beautyhunting.model.UploadModel;

/**
 * 图片上传失败（状态2）的消息点击：重新上传本地图片
 * 
 * */
final class ResendPhotoClickListener implements View.OnClickListener {
	final ShowRoomFragment owner;
	private final ChatMessageItem item;

	ResendPhotoClickListener(final ShowRoomFragment fragment, final ChatMessageItem msg) {
		this.owner = fragment;
		this.item = msg;
	}

	@Override
	public final void onClick(View v) {
		// The message already has its lmid; only the photo upload is repeated. It shows as pending
		// (3) until UploadModel sets the result.
		this.item.setStatus(3);
		UploadModel model = new UploadModel(this.owner.context, this.owner.handler);
		model.preparePicReply(this.item);
		ModelMsgCenter.getInstance().sendModel(this.owner.context, model);
		if (this.owner.anchorListView != null && this.owner.anchorListView.getAdapter() instanceof BaseAdapter) {
			((BaseAdapter) this.owner.anchorListView.getAdapter()).notifyDataSetChanged();
		}
	}
}
