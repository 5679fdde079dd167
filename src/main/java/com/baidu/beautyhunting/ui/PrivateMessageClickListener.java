/*
 * Private message button handler on a user's home page. Guests get a login toast and are sent to
 * the login page; logged-in users trigger the fragment's requestAvatarUpdate.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.util.ToastQueue;
import com.baidu.mobstat.b_2;

final class PrivateMessageClickListener implements View.OnClickListener { final UserHomeFragment owner;

    PrivateMessageClickListener(UserHomeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Checked on every click, because the login state can change while the page stays open.
        if(!IdentityManager.getInstance(this.owner.context).isValid()) {
            ToastQueue.showToastIfEnabled(this.owner, R.string.user_privmsg_login_tips);
            this.owner.gotoLogin();
        } else {
            this.owner.requestAvatarUpdate();
            // Only logged-in clicks reach this call.
            b_2.b(this.owner.context, "UserHome", "private_msg_PV");
        }
    }
}
