/*
 * Caches one gift row's icon and text views so GiftListAdapter can refill a recycled row.
 */
package com.baidu.beautyhunting.model;

import android.widget.ImageView;
import android.widget.TextView;

final class GiftViewHolder {

    ImageView icon;

    TextView desc;

    final GiftListAdapter owner;

    GiftViewHolder(GiftListAdapter giftListAdapter) {
        this.owner = giftListAdapter;
    }
}
