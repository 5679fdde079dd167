/*
 * Invite button handler for the invite screen. If WeiboManager already has a valid session, it
 * opens the activity's invite page. Otherwise it shows a toast and starts authorization, passing a
 * SinaTokenCallback that signals the fragment's handler on success.
 */
package com.baidu.beautyhunting.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.util.ToastQueue;
import com.baidu.beautyhunting.util.WeiboManager;

final class SinaTokenClickListener implements View.OnClickListener { final InviteFragment owner;

    SinaTokenClickListener(InviteFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity activity;
        // Skips everything when the fragment is detached, because both branches need the activity.
        if((activity = this.owner.getActivity()) != null) {
            // The session is checked on each click, so an expired session sends the user through
            // authorization again.
            if(WeiboManager.isSessionValid(this.owner.context)) {
                ((BeautyHunting)activity).openWeiboInvite();
            } else {
                ToastQueue.showToast(R.string.request_sina_token);
                // The activity supplies the client object that authorize uses; success is reported
                // only through the callback.
                WeiboManager.authorize(activity, ((BeautyHunting)activity).getWeibo(), new SinaTokenCallback(this));
            }
        }

    }
}
