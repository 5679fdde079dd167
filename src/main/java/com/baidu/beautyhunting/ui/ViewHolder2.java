/*
 * Holds one row's or cell's child views plus the bound user id. Search rows fill every view field,
 * while grid cells leave the follow button, sex icon and count texts null.
 */
package com.baidu.beautyhunting.ui;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder2 {
    final SearchFragment fragment;
    ImageView avatar;
    TextView nameText;
    ImageButton followButton;
    TextView signatureText;
    ImageView sexIcon;
    ImageView verifyIcon;
    ImageView starIcon;
    ImageView crownIcon;
    TextView photoCountText;
    TextView visitorCountText;
    /**
     * Set by nameOf and matched in onItemChanged to find the visible row whose follow button must
     * change.
     */
    String userId;

    ViewHolder2(SearchFragment fragment) {
        this.fragment = fragment;
    }
}
