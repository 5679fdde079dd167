/*
 * Collects the URL, query parameters, form fields and optional multipart body for one Request and
 * turns them into an HttpPost. Query parameters start as Request.getCommonParams and grow through
 * addQueryParam. build is called from Request.getHttpRequest, which caches its result.
 */
package com.baidu.beautyhunting.net;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

final class RequestBuilder {
    private String url;
    private List<NameValuePair> queryParams;
    private List<NameValuePair> formParams;
    private org.apache.http.entity.mime.MultipartEntity entity;
    final Request request;

    public RequestBuilder(Request request, Context ctx, String format) {
        this.request = request;
        entity = null;
        // ctx is used only here, to seed the query list.
        queryParams = Request.getCommonParams(ctx);
        formParams = new ArrayList<NameValuePair>();
        url = format;
    }

    public final HttpUriRequest build() {
        HttpPost post;
        try {
            // A ? is always inserted after url, so the format passed in must not carry a query
            // string of its own.
            String url1 = url + "?" + QueryBuilder.toQueryString(queryParams);
            post = new HttpPost(url1);

            // A multipart entity takes precedence, and any form parameters are then ignored.
            if (entity != null) {
                post.setEntity(entity);
            } else {
                HttpPost post1 = post;
                List<NameValuePair> list = formParams;
                // The form content type is set even when there are no form fields, in which case
                // the POST has no body; an encoding failure also leaves it without one.
                post1.addHeader("Content-Type", "application/x-www-form-urlencoded");
                if (list != null && !list.isEmpty()) {
                    try {
                        UrlEncodedFormEntity entity2 = new UrlEncodedFormEntity(list, "UTF-8");
                        post1.setEntity(entity2);
                    } catch (UnsupportedEncodingException unsupportedEncodingException) {
                    }
                }
            }
        } catch (Exception exception) {
            // Any failure yields null, which makes add reject the request.
            post = null;
        }
        return post;
    }

    public final void setEntity(org.apache.http.entity.mime.MultipartEntity entity) {
        this.entity = entity;
    }

    public final void addQueryParam(String name, String value) {
        queryParams.add(new BasicNameValuePair(name, value));
    }

    public final void addFormParam(String name, String value) {
        formParams.add(new BasicNameValuePair(name, value));
    }

}
