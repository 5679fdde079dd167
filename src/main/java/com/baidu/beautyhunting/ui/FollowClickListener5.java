/*
 * Follow button handler on the user home screen. Guests are told to log in and sent to the login
 * page. A logged-in user who already follows the shown user must confirm in a dialog, whose
 * handler sends the unfollow. Otherwise a follow request goes out straight away.
 */
package com.baidu.beautyhunting.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.UserDetailModel;
import com.baidu.beautyhunting.util.CommonUtils;
import com.baidu.beautyhunting.util.ToastQueue;
import com.baidu.beautyhunting.widget.DialogBuilder;
import com.baidu.mobstat.b_2;

final class FollowClickListener5 implements View.OnClickListener { final UserHomeFragment owner;

    FollowClickListener5(UserHomeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        CommonUtils.hideSoftKeyboard(this.owner.getActivity());
        // The login check comes first, so owner.request is only read for logged-in users.
        if(!IdentityManager.getInstance(this.owner.context).isValid()) {
            ToastQueue.showToastIfEnabled(this.owner, R.string.user_follow_login_tips);
            this.owner.gotoLogin();
        } else {
            // owner.request must be a UserDetailModel here, or the cast throws.
            if(((UserDetailModel)this.owner.request).isFollowed()) {
                FragmentActivity activity = this.owner.getActivity();
                // The dialog needs a live activity, so a click after the fragment detaches shows
                // nothing.
                if(activity != null) {
                    (new DialogBuilder(activity)).setMessage(R.string.user_cancel_follow_hint).setPositiveButton(R.string.confirm, new FollowCancelDialogListener(this)).setNegativeButton(R.string.cancel, null).build().showOnce("followGoddess");
                }
            } else {
                UserHomeFragment.sendFollowRequest(this.owner, this.owner.userId, 1);
            }

            // This call runs for both follow and unfollow clicks, but not for guests.
            b_2.b(this.owner.context, "UserHome", "follow_PV");
        }
    }

}
