/*
 * Click handler that hides the soft keyboard and then opens the profile page of the home screen's
 * fragment.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

import com.baidu.beautyhunting.util.CommonUtils;

final class RefreshClickListener2 implements View.OnClickListener { final UserHomeFragment owner;

    RefreshClickListener2(UserHomeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The keyboard is hidden first so it does not stay over the page that opens.
        CommonUtils.hideSoftKeyboard(this.owner.getActivity());
        UserHomeFragment.openUserProfile(this.owner);
    }
}
