/*
 * Hands out one shared RequestQueue built on the application context and replaces it when it is
 * missing or inactive. The method is synchronized, so concurrent callers get the same queue.
 */
package com.baidu.beautyhunting.net;

import android.content.Context;

public class RequestManager {
    private static final String TAG = RequestManager.class.getSimpleName();
    private static RequestQueue queue = null;

    public synchronized static RequestQueue getQueue(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (queue == null) {
            queue = new RequestQueue(applicationContext);
        } else if (!queue.isActive()) {
            queue = new RequestQueue(applicationContext);
        }
        return queue;
    }

}
