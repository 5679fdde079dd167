/*
 * Holds the avatar, name, time and content views of one list row, plus the BlackListFragment that
 * owns it.
 */
package com.baidu.beautyhunting.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemHolder {
	ImageView avatar;
	TextView nameText;
	TextView timeText;
	TextView contentText;

	ItemHolder(BlackListFragment parent) {
		this.parent = parent;
	}

	final BlackListFragment parent;
}
