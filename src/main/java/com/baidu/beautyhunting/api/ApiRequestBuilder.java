/*
 * Builds every API request as a POST. Its query string holds the caller's pairs plus the common
 * parameters, and its optional body is a UTF-8 form.
 */
package com.baidu.beautyhunting.api;

import android.content.Context;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;

public abstract class ApiRequestBuilder {

    public static final String TAG = ApiRequestBuilder.class.getSimpleName();

    protected static HttpUriRequest buildRequest(Context context, String apiUrl, ArrayList<NameValuePair> queryString, ArrayList<NameValuePair> formParams) {
        // A non-null list is changed in place, because the common parameters are appended to the
        // caller's own list.
        if (queryString == null) {
            queryString = com.baidu.beautyhunting.net.Request.getCommonParams(context);
        } else {
            queryString.addAll(com.baidu.beautyhunting.net.Request.getCommonParams(context));
        }
        apiUrl += "?" + com.baidu.beautyhunting.net.QueryBuilder.toQueryString(queryString);

        HttpPost httpPost = new HttpPost(apiUrl);

        // A null or empty form list leaves the POST without a body; an encoding failure is logged
        // and the request goes out without one.
        if (formParams != null && !formParams.isEmpty()) {
            try {
                httpPost.setEntity(new UrlEncodedFormEntity(formParams,
                        "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, "getHttpRequestByApi-robin-", e);
            }
        }
        return httpPost;
    }
}
