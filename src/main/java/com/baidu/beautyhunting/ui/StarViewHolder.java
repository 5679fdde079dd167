/*
 * Caches one star grid cell's views, so StarGridAdapter can rebind recycled cells without new
 * findViewById lookups.
 */
package com.baidu.beautyhunting.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class StarViewHolder {
    ImageView avatar;
    TextView name;
    TextView description;
    ImageView icon;
    ImageView hotIcon;

    final StarListFragment host;

    StarViewHolder(final StarListFragment host) {
        this.host = host;
    }
}
