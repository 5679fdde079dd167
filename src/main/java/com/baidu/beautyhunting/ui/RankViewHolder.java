/*
 * Holds the tile views of one rank row; getView fills only the fields used by that row's type and
 * leaves the rest null.
 */
package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.widget.AnimImageView;

final class RankViewHolder {

    final RankGridAdapter adapter;

    AnimImageView leftImage;

    AnimImageView leftUpImage;

    AnimImageView leftDownImage;

    AnimImageView middleImage;

    AnimImageView rightImage;

    RankViewHolder(RankGridAdapter adapter) {
        this.adapter = adapter;
    }
}
