/*
 * Handles taps on a search-result follow button, whose tag holds the row position written by
 * SearchFragment.nameOf. A user already followed gets a confirmation dialog whose positive button
 * runs UnfollowConfirmListener. A user not yet followed is passed to followUser at once, after a
 * "Search"/"follow_add" call to com.baidu.mobstat.b_2.a.
 */
package com.baidu.beautyhunting.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.UserItem;
import com.baidu.beautyhunting.widget.DialogBuilder;

final class FollowClickListener4 implements View.OnClickListener {
    FollowClickListener4(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        int position = ((Integer) v.getTag()).intValue();
        // Positions outside the current result count are ignored, so a tag left on a stale row
        // does nothing.
        if (position >= 0 && position < fragment.dataModel.getCount()) {
            UserItem user = (UserItem) fragment.dataModel.getItem(position);
            if (user.isFollowed()) {
                FragmentActivity activity = fragment.getActivity();
                // getActivity is null once the fragment is detached, and in that case no dialog is
                // shown.
                if (activity != null) {
                    (new DialogBuilder(activity))
                            .setMessage(
                                    R.string.user_cancel_follow_hint)
                            .setPositiveButton(R.string.confirm,
                                    new UnfollowConfirmListener(fragment, user))
                            .setNegativeButton(R.string.cancel, null).build()
                            .showOnce("follow");
                }
            } else {
                com.baidu.mobstat.b_2.a(fragment.context, "Search", "follow_add");
                fragment.followUser(user);
            }
        }
    }

    final SearchFragment fragment;
}
