/*
 * Per-row cache of a session row's views, stored as the row's tag so refreshData can find and
 * clear the avatars.
 */
package com.baidu.beautyhunting.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 
 * Description: 当前会话内容显示
 * 
 */
final class SessionViewHolder {

	SessionViewHolder(final PrivateMsgFragment fragment) {
		this.owner = fragment;
	}

	ImageView avatar;
	final PrivateMsgFragment owner;

	TextView nickName;
	TextView content;
	TextView createTime;
}
