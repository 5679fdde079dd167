/*
 * Dispatches API requests. execute2 wraps the callback in a fresh ApiResponseHandler, checks
 * connectivity and queues an ApiCallTask on a shared pool. The two parse helpers let that task
 * post message 2 and stop when the body is unusable.
 */
package com.baidu.beautyhunting.api;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.baidu.beautyhunting.model.json.JSONBase;
import com.baidu.beautyhunting.model.json.JSONGameDetails;
import com.baidu.beautyhunting.network.ConnectivityMonitor;

import java.lang.reflect.Type;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.client.methods.HttpUriRequest;

public class ApiClient {

    public static final String TAG = ApiClient.class.getSimpleName();

    /**
     * A cached pool starts threads as needed and reuses idle ones, so concurrent requests never
     * wait in a queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Runs the request on a background thread and reports the result to the callback.
     * 
     * @param callback
     *            Nullable callback.
     * @param silent
     *            true to suppress error toasts.
     */
    static void execute2(Context ctx, HttpUriRequest req, ApiCallback callback, Type rawResponseType, boolean silent) {
        ApiResponseHandler handler = null;
        if (callback != null) {
            handler = new ApiResponseHandler(callback, silent);
        }

        boolean hasConnected = ConnectivityMonitor.getInstance(ctx).isOnline();
        // When offline, no request is made and message 3 is posted; with a null callback nothing
        // is reported at all.
        if (hasConnected) {
            EXECUTOR.execute(new ApiCallTask(ctx, req, handler, rawResponseType));
        } else if (handler != null) {
            handler.sendEmptyMessage(3);
        }
    }

    static boolean parseBase(String jsonStr, ApiResponseHandler hr) {
        JSONBase base = null;
        try {
            base = new Gson().fromJson(jsonStr, JSONBase.class);
        } catch (JsonSyntaxException e) {
            // Malformed JSON leaves base null.
        }

        // Both malformed JSON and any nonzero status, for example -5, post message 2 carrying
        // base, which is null in the first case.
        if (base == null || base.getStatus().intValue() != 0) {
            hr.obtainMessage(2, base).sendToTarget();
            return false;
        }
        return true;
    }

    static boolean parseGameDetails(String jsonStr, ApiResponseHandler hr) {
        JSONGameDetails gameDetails = null;
        try {
            gameDetails = new Gson().fromJson(jsonStr, JSONGameDetails.class);
        } catch (JsonSyntaxException e) {
        }

        // Only parse success is checked here; the status field is not.
        if (gameDetails == null) {
            hr.obtainMessage(2, gameDetails).sendToTarget();
            return false;
        }
        return true;
    }
}
