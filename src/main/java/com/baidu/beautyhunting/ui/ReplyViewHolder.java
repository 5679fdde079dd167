/*
 * Holds the views of one reply row, so ReplyListAdapter looks them up only once per inflated row.
 */
package com.baidu.beautyhunting.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class ReplyViewHolder {
	/* package */ImageView avatar;

	/* package */TextView nickName;

	/* package */TextView content;

	/* package */TextView createTime;

	/* package */ImageView miniPhoto;
}
