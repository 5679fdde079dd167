/*
 * Holds one list row's name, count, wealth and info texts, its rank, flag, gift, vip and level
 * images, a selected flag, and the owning PhotoFlowFragment.
 */
package com.baidu.beautyhunting.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表项对应的View持有者，
 * 主要用来做优化，减少findViewById所带来的性能消耗
 */
final class DetailItemHolder {
    TextView nameView;
    TextView countView;
    TextView wealthView;
    TextView infoView;
    ImageView rankView;
    ImageView flagView;
    ImageView giftView;
    ImageView vipView;
    ImageView levelView;
    boolean selected;
    final PhotoFlowFragment fragment;
    
    /**
     * 构造函数
     */
    DetailItemHolder(PhotoFlowFragment fragment) {
        this.fragment = fragment;
    }
}
