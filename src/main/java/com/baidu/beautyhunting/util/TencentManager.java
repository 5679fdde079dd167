/*
 * Lazily builds one shared Tencent instance under a lock, using the application context. If the
 * stored IdentityManager expiry is still ahead of TimeUtil.now(), the instance is preloaded with
 * the saved openid and token and the time remaining. login reuses that instance and opens the
 * login flow only when the session is invalid or has no openid.
 */
package com.baidu.beautyhunting.util;

import android.app.Activity;
import android.content.Context;

import com.baidu.beautyhunting.IdentityManager;
import com.tencent.tauth.Tencent;

/**
 * Holds the shared Tencent instance and starts Tencent login.
 */
public class TencentManager {

    static Context appContext;
    /**
     * volatile so that the unlocked null check in getTencent sees a fully built instance.
     */
    static volatile Tencent tencent;

    public static Tencent getTencent(Context context) {
        if (tencent == null && context != null) {
            synchronized(TencentManager.class) {
                if (tencent == null) {
                    appContext = context.getApplicationContext();
                    Tencent instance = Tencent.createInstance("YOUR_TENCENT_APP_ID", appContext);
                    IdentityManager identityManager = IdentityManager.getInstance(appContext);
                    // Remaining lifetime, e.g. an expiry of 1000 and a now of 400 leave 600, which
                    // is passed as "600".
                    long expires = identityManager.getTencentExpiresIn() - TimeUtil.now();
                    if (expires > 0) {
                        String openid = identityManager.getTencentOpenid();
                        if (openid != null) {
                            instance.setOpenId(openid);
                        }
                        String token = identityManager.getTencentToken();
                        if (token != null) {
                            instance.setAccessToken(token, String.valueOf(expires));
                        }
                    }
                    tencent = instance;
                }
            }
        }
        return tencent;
    }
    
    public static void login(Activity activity, AuthUiListener authUiListener) {
        Tencent t = getTencent(activity);
        if (authUiListener == null) {
            authUiListener = new AuthUiListener();
        }
        if (!t.isSessionValid() || t.getOpenId() == null) {
            t.login(activity, "get_simple_userinfo,upload_pic,get_info", authUiListener);
        }
    }
}
