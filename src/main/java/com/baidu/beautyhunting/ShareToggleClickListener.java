package com.baidu.beautyhunting;

import android.view.View;

import com.baidu.beautyhunting.util.LoginCallback;
import com.baidu.beautyhunting.util.WeiboManager;

/**
 * The Weibo checkbox: checking it without a Weibo session starts the Weibo login at once. The box
 * stays checked for the share that follows.
 */
final class ShareToggleClickListener implements View.OnClickListener, LoginCallback {
    final ShareActivity activity;

    ShareToggleClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View button) {
        if (activity.sinaCheck.isChecked() && !WeiboManager.isSessionValid(activity)) {
            WeiboManager.authorize(activity, activity.weiboAuth, this);
        }
    }

    /** Logged in to Weibo; nothing more to do until the user shares. */
    @Override
    public final void onSuccess() {
    }
}
