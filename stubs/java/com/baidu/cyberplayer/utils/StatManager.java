// Stand-in for the cyberplayer SDK (not served by any registry)
// Statistics switch of the SDK (app key and start): StatUploader keeps records only after start().
package com.baidu.cyberplayer.utils;

import android.content.Context;

public class StatManager {
    private static String appKey;
    private static StatManager instance;

    private boolean started;

    private StatManager() {
    }

    public static synchronized void setAppKey(String key) {
        appKey = key;
    }

    public static synchronized StatManager getInstance(Context context) {
        if (instance == null) {
            instance = new StatManager();
        }
        return instance;
    }

    public synchronized void start() {
        this.started = true;
    }

    public synchronized boolean isStarted() {
        return this.started;
    }
}
