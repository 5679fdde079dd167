// Stand-in for the cyberplayer SDK (not served by any registry)
// Checks the app's ak/sk. The stand-in has no licence server: keys that are both set pass, and a
// verified app holds every permission (code "05" is DLNA).
package com.baidu.cyberplayer.utils;

import android.content.Context;

public class AuthManager {
    private static String accessKey;
    private static String secretKey;
    private static AuthManager instance;

    private boolean verified;

    private AuthManager() {
    }

    public static synchronized void setKeys(String ak, String sk) {
        accessKey = ak;
        secretKey = sk;
        if (instance != null) {
            instance.verified = false;
        }
    }

    public static synchronized AuthManager getInstance(Context context) {
        if (instance == null) {
            instance = new AuthManager();
        }
        return instance;
    }

    /** 校验ak和sk，结果决定hasPermission */
    public synchronized boolean verify() {
        this.verified = accessKey != null && accessKey.length() > 0 && secretKey != null && secretKey.length() > 0;
        return this.verified;
    }

    public synchronized boolean hasPermission(String code) {
        return this.verified && code != null;
    }
}
