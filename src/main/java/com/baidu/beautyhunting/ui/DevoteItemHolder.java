/*
 * Holds one giver row's avatar, name, wealth, gift count and rank views, plus the GiftListFragment
 * whose data the row shows.
 */
package com.baidu.beautyhunting.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 土豪列表项的页面保存类
 */
final class DevoteItemHolder {
    ImageView avatarView;
    TextView nameView;
    TextView wealthView;
    TextView giftCountView;
    TextView rankView;
    final GiftListFragment fragment;
    
    DevoteItemHolder(GiftListFragment fragment) {
        this.fragment = fragment;
    }
}
