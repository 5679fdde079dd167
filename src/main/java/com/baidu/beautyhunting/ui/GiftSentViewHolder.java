package com.baidu.beautyhunting.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one row's child views so getView can skip findViewById on recycled rows.
 */
final class GiftSentViewHolder {

	final GiftSentFragment owner;

	GiftSentViewHolder(GiftSentFragment owner) {
		this.owner = owner;
	}

	ImageView avatar;
	
	TextView nickName;
	TextView content;
	TextView createTime;
	ImageView giftImage;
	TextView wealthAccount;
	TextView giftCount;
}
