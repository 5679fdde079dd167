/*
 * Opens the full-screen photo pager at the tapped picture message, rebuilding the picture list
 * from the current anchor messages on each tap.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

import com.baidu.beautyhunting.model.ChatMessageItem;
import com.baidu.beautyhunting.model.ChatRoomListModel;
import com.baidu.beautyhunting.util.CommonUtils;

/**
 * 图片消息点击监听：打开全屏图片浏览
 * 
 * */
final class ChatItemClickListener implements View.OnClickListener{
	final ShowRoomFragment owner;

    ChatItemClickListener(final ShowRoomFragment fragment){
		this.owner = fragment;
	}
	
	/**
	 * 隐藏键盘，清除表情输入视图的焦点，用直播消息列表创建聊天室消息列表显示控制对象，并定位到相应条目，进行显示
	 * 
	 * **/
	@Override
	public final void onClick(View v){
		final Object object = v.getTag();
		// The view tag holds the message's position in anchorList; any other kind of tag is
		// ignored.
		if(object instanceof Integer){
			final int type = (Integer)object;
			CommonUtils.hideSoftKeyboard(this.owner.getActivity());//隐藏软键盘
			this.owner.emotionInput.clearFocus();//为表情输入视图清空控件焦点
			// The list is rebuilt here so that pictures which arrived since the last open are
			// included.
			this.owner.fullPhotoList = new ChatRoomListModel(this.owner.anchorList, this.owner.context, this.owner.handler);
			this.owner.pictureItems = this.owner.fullPhotoList.getItems();
			int index = ShowRoomFragment.indexOfMessage(this.owner.fullPhotoList, (ChatMessageItem)this.owner.anchorList.getItem(type));
			// The pager is moved and shown only when the index found is below the picture count.
			if(index < this.owner.fullPhotoList.getCount()){
				this.owner.fullPhotoPager.setCurrentItem(index);//设置index相应的项在fullPhotoPager进行显示
				this.owner.photoPagerAdapter.notifyDataSetChanged();
				this.owner.animatePhotoPager(true);
		    }
		}
	}
}
