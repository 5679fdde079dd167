/*
 * Sends a one-off GET to the registration URL with the user id, push token and app name, and
 * retries on non-200 responses. The body is never read and every exception is swallowed, so the
 * caller learns nothing of the outcome.
 */
package com.baidu.beautyhunting.net;

import android.content.Context;

import com.baidu.beautyhunting.AppUrls;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.push.PushPreferences;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

final class StatsPingThread extends Thread {
    private final Context context;

    StatsPingThread(Context context) {
        super();
        this.context = context;
    }

    @Override
    public final void run() {
        String url = AppUrls.registerUrl;
        // The query is appended straight after registerUrl, so the base must end with its own
        // separator; uid is -1 when the identity is not valid.
        String params = "uid=";
        IdentityManager identityManager = IdentityManager.getInstance(context);
        if (identityManager.isValid()) {
            params = params + IdentityManager.getInstance(context).getUid();
        } else {
            params = params + "-1";
        }
        params = params + "&ptoken=" + PushPreferences.getInstance(context).getToken();
        url = url + params + "&appname=beautyhuntingandroid";
        HttpURLConnection httpConn = null;
        try {
            URL url_ = new URL(url);
            URLConnection conn = url_.openConnection();

            conn.setConnectTimeout(5000);
            conn.setReadTimeout(30000);
            httpConn = (HttpURLConnection) conn;

            httpConn.setAllowUserInteraction(false);
            httpConn.setInstanceFollowRedirects(true);
            httpConn.connect();
            // Up to three reconnects after the first attempt, four attempts in all; each uses a
            // new connection with the same timeouts of 5 s to connect and 30 s to read.
            int t = 3;
            while (httpConn.getResponseCode() != 200 && t > 0) {
                httpConn.disconnect();
                httpConn = (HttpURLConnection) url_.openConnection();
                httpConn.setConnectTimeout(5000);
                httpConn.setReadTimeout(30000);
                httpConn.setAllowUserInteraction(false);
                httpConn.setInstanceFollowRedirects(true);
                httpConn.connect();
                t--;
            }

        } catch (Exception e) {
        } finally {
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }
    }
}
