/*
 * Positive button of the unfollow confirmation dialog: it passes "Search" and "follow_cancel" to
 * com.baidu.mobstat.b_2.a, calls followUser with the captured user, then dismisses the dialog.
 */
package com.baidu.beautyhunting.ui;

import android.content.DialogInterface;

import com.baidu.beautyhunting.model.UserItem;

final class UnfollowConfirmListener implements DialogInterface.OnClickListener {

    UnfollowConfirmListener(SearchFragment fragment, UserItem user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        com.baidu.mobstat.b_2.a(fragment.context, "Search", "follow_cancel");
        fragment.followUser(user);
        dialog.dismiss();
    }

    final SearchFragment fragment;

    private final UserItem user;
}
