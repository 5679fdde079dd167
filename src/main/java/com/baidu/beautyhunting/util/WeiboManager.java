/*
 * Keeps one static session object, weibo, shared with WeiboAuthListener and
 * WeiboUidRequestCallback, and wraps SDK request classes around it. Most methods first call
 * restoreSession when weibo is null. restoreSession rebuilds the session from weibo_preference
 * only if the stored expires_time has not yet passed. The request methods then run only when a()
 * on the session returns true; otherwise they return without calling the listener. logout clears
 * both the saved preferences and the static field.
 */
package com.baidu.beautyhunting.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Wrapper of Weibo SDK
 */
public class WeiboManager {
    
    public static final String TAG = WeiboManager.class.getSimpleName();
    /**
     * Null means no session is loaded; restoreSession and WeiboAuthListener set it, and logout
     * clears it.
     */
    static com.weibo.sdk.android.a_2 weibo;
    
    public static String getAccessToken(Activity activity) {
        String token = null;
        if (activity != null) {
            // The token is returned whenever a session object exists, without the a() check the
            // request methods use.
            if (weibo == null) {
                restoreSession(activity);
            }
            if (weibo != null) {
                token = weibo.b();
            }
        }
        return token;
    }

    public static void authorize(Activity activity, com.weibo.sdk.android.b.a_2 sinaWeibo, LoginCallback loginCallback) {
        if (activity != null) {
            // A null activity skips authorization, so loginCallback is never called.
            sinaWeibo.a(new WeiboAuthListener(activity, loginCallback));
        }
    }
    
    public static void requestUserInfo(Activity activity, com.weibo.sdk.android.net.g requestListener) {
        if (weibo == null) {
            restoreSession(activity);
        }
        if (weibo != null && weibo.a()) {
            new com.weibo.sdk.android.a.a_2(weibo).a(requestListener);
        }
    }

    public static void requestUidInfo(Activity activity, com.weibo.sdk.android.net.g requestListener, int userNum) {
        // Wraps the caller's listener so the user-info response is parsed for a uid and followed
        // by a second request, with userNum passed on as the request type.
        WeiboUidRequestCallback mListener = new WeiboUidRequestCallback(userNum, requestListener);
        requestUserInfo(activity, mListener);
    }

    public static void requestUserById(Activity activity, com.weibo.sdk.android.net.g requestListener, String uid) {
        long id;
        try {
            // A uid that is not a decimal long, including null, makes this return with no request
            // and no callback.
            id = Long.parseLong(uid);
        } catch (NumberFormatException e) {
            return;
        }
        if (weibo == null) {
            restoreSession(activity);
        }
        if (weibo != null && weibo.a()) {
            new com.weibo.sdk.android.a.e(weibo).a(id, requestListener);
        }
    }
    
    public static void requestAttentions(Activity activity, String SinaWeiboId, com.weibo.sdk.android.net.g requestListener) {
        if (activity != null) {
            if (weibo == null) {
                restoreSession(activity);
            }
            if (weibo != null && weibo.a()) {
                new com.weibo.sdk.android.a.c(weibo).a(SinaWeiboId, com.weibo.sdk.android.a.g.ATTENTIONS,
                        com.weibo.sdk.android.a.h.ATTENTIONS, requestListener);
            }
        }
    }

    public static void requestUserTimeline(Activity activity, String uid, String screen_name, com.weibo.sdk.android.net.g requestListener) {
        if (activity != null) {
            if (weibo == null) {
                restoreSession(activity);
            }
            if (weibo != null && weibo.a()) {
                // Without a screen name only uid is passed; otherwise two empty strings fill the
                // extra arguments.
                if (TextUtils.isEmpty(screen_name)) {
                    new com.weibo.sdk.android.a.d(weibo).a(uid, requestListener);
                } else {
                    new com.weibo.sdk.android.a.d(weibo).a(uid, screen_name, "", "", requestListener);
                }
            }
        }
    }

    // Below are auxiliary methods
    public static boolean isSessionValid(Context context) {
        if (weibo == null) {
            // A null context is tolerated because restoreSession ignores it, so the result depends
            // only on a session already loaded.
            restoreSession(context);
        }
        return (weibo != null) && weibo.a();
    }

    public static void logout(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("weibo_preference", Context.MODE_PRIVATE);
        // Clearing removes the keys restoreSession looks for, so a later call cannot bring the
        // session back.
        prefs.edit().clear().commit();
        weibo = null;
    }

    private static void restoreSession(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("weibo_preference",
                    Context.MODE_PRIVATE);
            // No stored expiry means no saved session, so weibo stays null.
            if (prefs.contains("expires_time")) {
                long expires = prefs.getLong("expires_time", 0);
                // An expiry equal to now still counts: a stored 500 with a now of 500 restores the
                // session, but 499 does not.
                if (expires >= TimeUtil.now()) {
                    weibo = new com.weibo.sdk.android.a_2();
                    weibo.c(prefs.getString("access_token", ""));
                    weibo.a(expires);
                }
            }
        }
    }
}
