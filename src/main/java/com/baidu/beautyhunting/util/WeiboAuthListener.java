/*
 * Implements com.weibo.sdk.android.g and is handed to sinaWeibo.a by WeiboManager.authorize. The
 * Bundle callback builds the shared WeiboManager.weibo from access_token and expires_in. If a() on
 * that object returns true, it calls the LoginCallback and saves the token and expiry under the
 * keys restoreSession reads. The other three callbacks post a toast on the activity's UI thread.
 */
package com.baidu.beautyhunting.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

final class WeiboAuthListener implements com.weibo.sdk.android.g {

    private final Activity activity;
    private final LoginCallback loginCallback;

    WeiboAuthListener(Activity activity, LoginCallback callback) {
        this.activity = activity;
        this.loginCallback = callback;
    }

    @Override
    public final void a(Bundle values) {
        String token = values.getString("access_token");
        String expires_in = values.getString("expires_in");
        // Replaces any existing session before the check, even when a() then returns false.
        WeiboManager.weibo = new com.weibo.sdk.android.a_2(token, expires_in);
        if (WeiboManager.weibo.a()) {
            loginCallback.onSuccess();
            // save the token for later sessions
            if (WeiboManager.weibo != null) {
                SharedPreferences.Editor prefsEditor = activity.getSharedPreferences("weibo_preference",
                        Context.MODE_PRIVATE).edit();
                prefsEditor.putString("access_token", WeiboManager.weibo.b())
                            .putLong("expires_time", WeiboManager.weibo.d())
                            .commit();
            }
            
        }
    }

    @Override
    public final void a() {
        activity.runOnUiThread(new WeiboCancelRunnable(this));
    }

    @Override
    public final void a(com.weibo.sdk.android.k e) {
        Log.e(WeiboManager.TAG, "onError-kevin-", e);
        activity.runOnUiThread(new WeiboErrorRunnable(this));

    }

    @Override
    public final void a(com.weibo.sdk.android.l e) {
        Log.e(WeiboManager.TAG, "onWeiboException-kevin-", e);
        activity.runOnUiThread(new WeiboExceptionRunnable(this));
    }
}
