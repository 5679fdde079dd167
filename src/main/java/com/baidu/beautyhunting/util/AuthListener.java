/*
 * Request listener that reads an int result code from each completed response. For code 100030 it
 * posts a ReAuthRunnable to the activity's UI thread, which restarts authorization with the stored
 * scope. Every failure callback from the SDK, whether transport, HTTP status or parsing, is routed
 * to onFailure. onFailure is empty here, so a subclass can override it to react.
 */
package com.baidu.beautyhunting.util;

import android.app.Activity;
import android.util.Log;

import com.tencent.tauth.IRequestListener;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthListener implements IRequestListener {
    /**
     * Scope passed to reAuth; the constructor always replaces this default with its argument.
     */
    String scope = "all";
    Activity activity;
    /**
     * Set true by the constructor; handleCode skips reauthorization while it is false.
     */
    private Boolean active = false;

    public AuthListener(Activity act, String s) {
        scope = s;
        active = true;
        activity = act;
    }

    public void onFailure() {

    }

    protected void handleCode(JSONObject j, int code) {
        switch (code) {
            case 100030:
                if (active == false) {
                    break;
                }
                ReAuthRunnable r = new ReAuthRunnable(this);
                // runOnUiThread runs the runnable at once when already on the UI thread, otherwise
                // it queues it there.
                activity.runOnUiThread(r);
                break;

            default:
                break;
        }
    }

    @Override
    public void onComplete(JSONObject jsonObject, Object o) {
        // The value stays -1 when the code cannot be read, and handleCode then takes no action, as
        // it does for any code other than 100030.
        int ret = -1;
        try {
            ret = jsonObject.getInt("");
        } catch (JSONException e) {
            // The whole response is logged so it shows what lacked a readable code.
            Log.e("AuthTencent", jsonObject.toString(), e);
        }
        handleCode(jsonObject, ret);
    }

    @Override
    public void onConnectTimeoutException(ConnectTimeoutException e, Object o) {
        onFailure();

    }

    @Override
    public void onHttpStatusException(com.tencent.open.e e, Object o) {
        onFailure();
    }

    @Override
    public void onIOException(IOException e, Object o) {
        onFailure();
    }

    @Override
    public void onJSONException(JSONException e, Object o) {
        onFailure();
    }

    @Override
    public void onMalformedURLException(MalformedURLException e, Object o) {
        onFailure();
    }

    @Override
    public void onNetworkUnavailableException(com.tencent.open.h e, Object o) {
        onFailure();
    }

    @Override
    public void onSocketTimeoutException(SocketTimeoutException e, Object o) {
        onFailure();

    }

    @Override
    public void onUnknowException(Exception e, Object o) {
        onFailure();
    }
}
