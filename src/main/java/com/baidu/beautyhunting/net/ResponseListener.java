/*
 * Callbacks a worker thread makes for each request: start, failure and success.
 */
package com.baidu.beautyhunting.net;

import org.apache.http.HttpResponse;

public interface ResponseListener {

    void onStart();

    void onFailure(Request request, Exception e);

    void onSuccess(Request request, HttpResponse httpResponse);
}
