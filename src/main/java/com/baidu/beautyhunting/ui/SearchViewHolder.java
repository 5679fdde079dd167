package com.baidu.beautyhunting.ui;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one search row's views so rebinding skips findViewById.
 */
final class SearchViewHolder {

    ImageView avatar;
    TextView nameView;
    Button inviteButton;

    final InviteSearchFragment fragment;

    SearchViewHolder(InviteSearchFragment fragment) {

        this.fragment = fragment;
    }
}
