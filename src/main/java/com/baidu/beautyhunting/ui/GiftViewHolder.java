/*
 * Per-row cache of view lookups, filled by GiftAdapter and stored as the row's tag; uid lets
 * onItemChanged match a visible row to a follow result.
 */
package com.baidu.beautyhunting.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class GiftViewHolder {
    private GiftViewHolder(GiftReceiveFragment owner) {
        this.owner = owner;
    }

    GiftViewHolder(GiftReceiveFragment owner, byte unused) {
        this(owner);
    }

    final GiftReceiveFragment owner;

    TextView content;

    TextView createTime;

    ImageView followButton;

    ImageView pmButton;

    ImageView avatar;

    TextView nickName;

    TextView ranking;

    TextView wealth;

    String uid;

}
