package com.baidu.beautyhunting;

import android.app.Activity;

import com.baidu.beautyhunting.util.AuthListener;

import org.json.JSONObject;

/**
 * Answer of the QQ photo upload: posts 3 to the share handler on success, 4 on any failure.
 */
final class ShareRequestCallback extends AuthListener {
    final ShareActivity owner;

    ShareRequestCallback(ShareActivity owner, Activity activity, String scope) {
        super(activity, scope);
        this.owner = owner;
    }

    @Override
    public final void onComplete(JSONObject response, Object state) {
        super.onComplete(response, state);
        // ret 0 is the upload's success code.
        owner.handler.sendEmptyMessage(response != null && response.optInt("ret", -1) == 0 ? 3 : 4);
    }

    @Override
    public final void onFailure() {
        owner.handler.sendEmptyMessage(4);
    }
}
