/*
 * Click handler that opens the fans list for the home page user. It first hides the soft keyboard
 * and sends guests to the login page instead.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.util.CommonUtils;

final class LoginGatedNavKClickListener implements View.OnClickListener { final UserHomeFragment owner;

    LoginGatedNavKClickListener(UserHomeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        CommonUtils.hideSoftKeyboard(this.owner.getActivity());
        // The login check happens before the activity is cast, so guests never reach
        // openRelationPage.
        if(!IdentityManager.getInstance(this.owner.context).isValid()) {
            this.owner.gotoLogin();
        } else {
            BeautyHunting hunting = (BeautyHunting)this.owner.getActivity();
            // FANS_LIST selects which relation page opens; the sibling handlers pass the visitor
            // and follow constants.
            UserHomeFragment.openRelationPage(this.owner, hunting, BeautyHunting.FANS_LIST);
        }
    }
}
