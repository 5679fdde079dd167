// Stand-in for the cyberplayer SDK (not served by any registry)
// Checks the app's ak/sk against the SDK's licence server. There is no licence server here, so
// no key is ever verified: verify() and hasPermission(..) always refuse (code "05" is DLNA).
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

    /** 校验ak和sk，结果决定hasPermission；没有授权服务器可问，总是拒绝 */
    public synchronized boolean verify() {
        this.verified = false;
        return this.verified;
    }

    public synchronized boolean hasPermission(String code) {
        return this.verified && code != null;
    }
}
