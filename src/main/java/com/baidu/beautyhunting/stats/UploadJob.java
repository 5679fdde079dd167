/*
 * Base for the two upload jobs. run gathers screen, OS, app, device and network fields into one
 * JSON object, asks the subclass to add its records and POSTs the object as bytes with a product
 * header. A 200 response calls onSuccess and queues a LogDirScanner so that stored files follow;
 * any other status, a null response or any exception calls onFailure. The callbacks run on the
 * executor thread before the client's connections are released.
 */
package com.baidu.beautyhunting.stats;

import android.util.Log;

import com.baidu.beautyhunting.AppUrls;
import com.baidu.beautyhunting.network.ConnectivityMonitor;
import com.baidu.beautyhunting.util.ChannelManager;
import com.baidu.beautyhunting.util.DeviceInfo;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared upload flow: build the device fields, let the subclass add "logdata", POST to logUrl,
 * then call onSuccess or onFailure. Each run uses its own HTTP client.
 */
abstract class UploadJob implements Runnable {

    final ActionLogger owner;

    UploadJob(ActionLogger logger) {
        owner = logger;
    }

    /**
     * Called on the worker thread inside run: attachLogData before sending, then onSuccess or
     * onFailure.
     */
    public abstract void onSuccess();
    public abstract void attachLogData(JSONObject object);
    public abstract void onFailure();

    @Override
    public void run(){
        // A new client each run: a failed batch queues this job again after its client is shut down.
        DefaultHttpClient httpClient = new DefaultHttpClient();
        com.baidu.beautyhunting.net.QueryBuilder.applyNetworkParams(owner.context, httpClient.getParams());
        try {
            JSONObject obj = new JSONObject();
            // A JSONException stops filling at the key that failed; the fields already added stay,
            // and the request is still sent.
            try {
                obj.put("sw", DeviceInfo.getScreenWidth(owner.context));
                obj.put("sh", DeviceInfo.getScreenHeight(owner.context));
                obj.put("os", DeviceInfo.getOsVersion());
                obj.put("dev", DeviceInfo.getDeviceModel());
                obj.put("v", DeviceInfo.getAppVersion(owner.context));
                obj.put("appn", "beautyhunting");
                obj.put("uuid", DeviceInfo.getUuid(owner.context));
                obj.put("cuid", com.baidu.mobstat.b_2.c(owner.context));
                obj.put("env",ConnectivityMonitor.getInstance(owner.context).getNetworkTypeName());
                obj.put("channelid", ChannelManager.getInstance(owner.context).getChannel());
                obj.put("imei", ConnectivityMonitor.getInstance(owner.context).getDeviceId());
                obj.put("mac", ConnectivityMonitor.getInstance(owner.context).getMacAddress());

            } catch (JSONException e) {
                Log.e(ActionLogger.TAG, "", e);
            }

            attachLogData(obj);
            HttpPost post = new HttpPost(AppUrls.logUrl);
            post.addHeader("product", "beautyhunting");

            ByteArrayEntity entity = new ByteArrayEntity(obj.toString().getBytes());
            post.setEntity(entity);
            // Allows two automatic retries on I/O errors, and a request that was already sent is
            // retried as well, so the server can receive the same batch more than once.
            httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(2, true));
            HttpResponse resp = httpClient.execute(post);
            if (resp != null) {
                if(resp.getStatusLine().getStatusCode() == 200){
                    onSuccess();
                    // After any success the stored-file directory is scanned again, so files
                    // written while offline are sent once uploads work.
                    owner.submitRunnable(new LogDirScanner(owner));
                }else{
                    onFailure();
                }
            } else {
                onFailure();
            }

        } catch (Exception e) {
            // Any exception falls back to onFailure; for a batch, that may sleep and resubmit the
            // job before the finally block runs.
            onFailure();
        } finally {
            // Releases this run's connections; a resubmitted job builds a new client when it runs
            // again.
            httpClient.getConnectionManager().shutdown();
        }
    }
}
