/*
 * Caches the views of one inflated kiss row so KissListAdapter can rebind a reused row without
 * looking them up again.
 */
package com.baidu.beautyhunting.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class KissViewHolder {

    ImageView avatar;
    TextView nickName;
    TextView content;
    TextView createTime;
    ImageView miniPhoto;

    final KissFragment fragment;

    KissViewHolder(KissFragment fragment) {

        this.fragment = fragment;
    }
}
