/*
 * Gift button handler on a user's home page, with three cases. Guests get a login prompt. On the
 * viewer's own page it opens the gift page. On someone else's page it sends action 108 through the
 * fragment's dispatcher, carrying that user's id.
 */
package com.baidu.beautyhunting.ui;

import android.text.TextUtils;
import android.view.View;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.util.ToastQueue;
import com.baidu.mobstat.b_2;

final class GiftButtonClickListener implements View.OnClickListener { final UserHomeFragment owner;

    GiftButtonClickListener(UserHomeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        if(!IdentityManager.getInstance(this.owner.context).isValid()) {
            ToastQueue.showToastIfEnabled(this.owner, R.string.user_sendgift_login_tips);
            this.owner.gotoLogin();
        } else if(TextUtils.equals(this.owner.userId, IdentityManager.getInstance(this.owner.context).getUid())) {
            ((BeautyHunting)this.owner.getActivity()).openGiftPage();
            b_2.a(this.owner.context, "gift", "to_GiftPage");
        } else {
            // Action 108 is sent with position 0, the viewed user's id and Boolean false as its
            // payload.
            this.owner.actionDispatcher.onAction(108, 0, this.owner.userId, Boolean.valueOf(false));
        }
    }
}
