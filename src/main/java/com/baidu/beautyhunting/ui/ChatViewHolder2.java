/*
 * Holds a chat row's avatar, notification icon and content views, so ChatAdapter can reuse them
 * without repeated lookups.
 */
package com.baidu.beautyhunting.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class ChatViewHolder2 {
	ImageView avatar;
	final ChatAdapter owner;
	ImageView notice;
	TextView content;

	private ChatViewHolder2(ChatAdapter s) {
		this.owner = s;
	}

	ChatViewHolder2(ChatAdapter s, byte b) {
		this(s);
	}
}
