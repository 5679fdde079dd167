/*
 * Holds one HTTP request's listener, timeouts and lazily built HttpUriRequest, plus static helpers
 * for query parameters. The three-argument constructor picks timeouts from the current
 * reachability state and creates a RequestBuilder. The add-param and setEntity methods delegate to
 * that builder, and getHttpRequest asks it once and caches the result. buildUrl, used by
 * JsonRequest, appends tracking, timestamp and version parameters to a given URL.
 */
package com.baidu.beautyhunting.net;

import android.content.Context;

import com.baidu.beautyhunting.BeautyApplication;
import com.baidu.beautyhunting.network.ConnectivityMonitor;
import com.baidu.beautyhunting.network.ReachabilityState;
import com.baidu.beautyhunting.util.CommonUtils;
import com.baidu.beautyhunting.util.DeviceInfo;
import com.baidu.beautyhunting.util.StringHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

public class Request {

    protected HttpUriRequest httpRequest = null;

    /**
     * Timeouts are in milliseconds; the 10-second values stay in place when the no-argument
     * constructor is used.
     */
    protected int connectTimeout = 10 * 1000;

    protected int socketTimeout = 10 * 1000;

    protected ResponseListener listener = null;

    protected boolean cancelled = false;
    protected RequestBuilder builder;

    /**
     * Leaves builder null, so the param and entity methods and the default getHttpRequest need the
     * three-argument constructor or an override.
     */
    public Request() {

    }

    public Request(final ResponseListener l, Context context, String urlFormat) {
        this.listener = l;

        ReachabilityState networkState = ConnectivityMonitor.getInstance(context)
                .getReachability();

        builder = new RequestBuilder(this, context, urlFormat);

        // Timeouts by reachability: Wifi 10 s, ThreeG 15 s, TwoG 30 s, and any other state, such
        // as no connection, 1 s for both connect and socket.
        if (networkState == ReachabilityState.Wifi) {
            connectTimeout = 10 * 1000;
            socketTimeout = 10 * 1000;
        } else if (networkState == ReachabilityState.ThreeG) {
            connectTimeout = 15 * 1000;
            socketTimeout = 15 * 1000;
        } else if (networkState == ReachabilityState.TwoG) {
            connectTimeout = 30 * 1000;
            socketTimeout = 30 * 1000;
        } else {
            connectTimeout = 1 * 1000;
            socketTimeout = 1 * 1000;
        }

    }

    /**
     * Returns an empty string for blank input and also when UTF-8 encoding throws, since encoded
     * keeps its initial value.
     */
    private static String encode(String value) {

        String encoded = "";
        if (CommonUtils.isBlank(value)) {
            return encoded;
        }
        try {
            encoded = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            unsupportedEncodingException.printStackTrace();
        }

        return encoded;
    }


    public static String buildUrl(String url, List<NameValuePair> moreParams) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        if (moreParams != null && moreParams.size() > 0) {
            params.addAll(moreParams);
        }

        // mtj_cuid and mtj_timestamp are always added, so params is never empty and the size check
        // below always passes.
        params.add(new BasicNameValuePair("mtj_cuid", encode(com.baidu.mobstat.b_2.c(BeautyApplication.getInstance().getApplicationContext()))));
        params.add(new BasicNameValuePair("mtj_timestamp", String.valueOf(System.currentTimeMillis())));

        // 添加版本字段，注意如果versionName中没有，则忽略，不添加该字段
        try {
            String versionName = com.baidu.vslib.d.a_2.b;
            if (!StringHelper.isEmpty(versionName)) {
                params.add(new BasicNameValuePair("version", URLEncoder.encode(versionName, "UTF-8")));
            }
        } catch (UnsupportedEncodingException ignore) {
        }
        if (params.size() != 0) {
            if (url.endsWith("?")) {
                url += QueryBuilder.toQueryString(params);
            } else if (url.indexOf('?') != -1) {
                url += "&" + QueryBuilder.toQueryString(params);
            } else {
                if (url.endsWith("/")) {
                    url += "?" + QueryBuilder.toQueryString(params);
                } else {
                    url += "/?" + QueryBuilder.toQueryString(params);
                }
            }
        }

        return url;
    }

    /**
     * RequestBuilder seeds its query list with these six identity parameters; the list is returned
     * mutable so addQueryParam can append to it.
     */
    public static ArrayList<NameValuePair> getCommonParams(Context c) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("appname", "beautyhuntingandroid"));
        params.add(new BasicNameValuePair("version", DeviceInfo.getAppVersion(c)));
        params.add(new BasicNameValuePair("channelid", DeviceInfo.getDeviceId(c)));
        params.add(new BasicNameValuePair("device", DeviceInfo.getEncodedModel()));
        params.add(new BasicNameValuePair("cuid", DeviceInfo.getEncodedDeviceId(c)));
        params.add(new BasicNameValuePair("uuid", DeviceInfo.getUuid(c)));
        return params;
    }

    public final ResponseListener getListener() {
        return listener;
    }

    public final void setEntity(org.apache.http.entity.mime.MultipartEntity entity) {
        builder.setEntity(entity);
    }

    public final void addQueryParam(String name, String value) {
        builder.addQueryParam(name, value);
    }

    /**
     * Written by DefaultResponseListener around each request's lifetime.
     */
    public final void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }


    // Builds the request on first use and caches it
    public HttpUriRequest getHttpRequest() {
        if (httpRequest == null && builder != null) {
            httpRequest = builder.build();
        }
        return httpRequest;
    }

    public final void addFormParam(String name, String value) {
        builder.addFormParam(name, value);
    }

    /**
     * Both are read by RequestThread when it configures the HTTP client for this request.
     */
    public final int getConnectTimeout() {
        return connectTimeout;
    }

    public final int getSocketTimeout() {
        return socketTimeout;
    }
}
