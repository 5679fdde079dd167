/*
 * Caches one chat row's avatar, notification icon and text views, stored as the row view's tag.
 */
package com.baidu.beautyhunting.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class ChatViewHolder {
	private ChatViewHolder( ChatListAdapter chatListAdapter ) {
		adapter = chatListAdapter;
	}

	ImageView avatarView;
	ImageView notificationView;
	TextView contentView;
	
	final ChatListAdapter adapter;

	ChatViewHolder( ChatListAdapter chatListAdapter, byte b ) {
		this( chatListAdapter );
	}
}
