/*
 * View holder kept in each follow grid cell's tag, holding the avatar, name and description views
 * that FollowAdapter fills on every bind.
 */
package com.baidu.beautyhunting.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class FollowItemHolder {
    final FollowFragment2 fragment;

    FollowItemHolder(FollowFragment2 fragment) {
        this.fragment = fragment;
    }

    ImageView avatarView;
    TextView nameView;
    TextView descriptionView;
}
