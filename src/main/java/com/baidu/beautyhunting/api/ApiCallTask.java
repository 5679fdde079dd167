/*
 * Performs one HTTP request on a worker thread and reports the outcome to an ApiResponseHandler as
 * a message code. The codes are 0 with the parsed object, 1 for a non-200 status or any exception,
 * and 2, posted by ApiClient's parse helpers, for an unusable body or an error status. The
 * response type decides how the body is checked before Gson parses it into that type.
 */
package com.baidu.beautyhunting.api;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.baidu.beautyhunting.model.json.JSONGameDetails;
import com.baidu.beautyhunting.model.json.JSONNineShow;

import java.lang.reflect.Type;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

final class ApiCallTask implements Runnable {

    private final Context context;
    private final HttpUriRequest request;
    private final ApiResponseHandler responseHandler;
    /**
     * Besides being the Gson target, this picks the branch in run: JSONGameDetails and
     * JSONNineShow get their own checks, and any other type goes through parseBase.
     */
    private final Type responseType;

    ApiCallTask(Context context, HttpUriRequest request, ApiResponseHandler responseHandler, Type rawResponseType) {
        this.context = context;
        this.request = request;
        this.responseHandler = responseHandler;
        this.responseType = rawResponseType;
    }

    @Override
    public final void run() {
        BasicHttpParams httpParams = new BasicHttpParams();
        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(httpParams, "UTF-8");

        // Connect and read each time out after 10000 ms, so a stall ends in the catch block as
        // message 1.
        HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
        HttpConnectionParams.setSoTimeout(httpParams, 10000);

        com.baidu.beautyhunting.net.QueryBuilder.addCommonParams(context, httpParams);

        DefaultHttpClient client = new DefaultHttpClient(httpParams);
        try {
            HttpResponse httpResponse = client.execute(request);
            String resultString = EntityUtils.toString(httpResponse.getEntity());

            if (responseHandler != null) {
                if (httpResponse.getStatusLine().getStatusCode() != 200) {
                    responseHandler.sendEmptyMessage(1);
                } else if (responseType.equals(JSONGameDetails.class)) {
                    // On failure parseGameDetails has already posted message 2, so nothing more is
                    // sent here; on success the body is parsed a second time.
                    if (ApiClient.parseGameDetails(resultString, responseHandler)) {
                        Object obj = new Gson().fromJson(resultString, responseType);
                        responseHandler.obtainMessage(0, obj).sendToTarget();
                    }
                } else if (responseType.equals(JSONNineShow.class)) {
                    // No status check for this type: a malformed body gives message 1 with a null
                    // object, and anything else gives message 0.
                    Object obj = null;
                    int what = 0;
                    try {
                        obj = new Gson().fromJson(resultString, responseType);
                    } catch (JsonSyntaxException e) {
                        what = 1;
                    }

                    responseHandler.obtainMessage(what, obj).sendToTarget();
                } else if (ApiClient.parseBase(resultString, responseHandler)) {
                    Object obj = new Gson().fromJson(resultString, responseType);
                    responseHandler.obtainMessage(0, obj).sendToTarget();
                }
            }

        } catch (Exception e) {
            // The handler acts only on its first message, so this 1 is ignored if a message was
            // already posted before the exception.
            Log.e(ApiClient.TAG, "callServerApi-robin-", e);
            if (responseHandler != null) {
                responseHandler.sendEmptyMessage(1);
            }
        } finally {
            // Each task builds its own client, and shutting it down here releases the connection
            // on every path.
            client.getConnectionManager().shutdown();
        }
    }
}
