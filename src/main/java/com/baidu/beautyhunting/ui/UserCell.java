/*
 * Holds the views of one user slot in a row with its state; GalleryAdapter uses visible to show or
 * hide the slot and userId to fetch its avatar.
 */
package com.baidu.beautyhunting.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class UserCell {
    LinearLayout container;
    ImageView avatar;
    TextView nameView;
    ImageView badgeIcon;
    TextView countView;
    TextView timeView;
    ImageView iconView;
    TextView descView;
    TextView extraView;
    final TopUserFragment owner;
    boolean visible;
    boolean loaded;
    int userId;

    UserCell(TopUserFragment fragment) {
        owner = fragment;
        visible = false;
        loaded = false;
        // Starts hidden, not loaded and with userId -1.
        userId = -1;
    }
}
