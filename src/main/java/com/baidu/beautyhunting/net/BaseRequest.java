/*
 * Base for requests that parse their own HTTP response. Construction wires a
 * DefaultResponseListener as the Request listener and a RequestHolder as the completion listener,
 * both pointing back at this request. Subclasses supply parseResponse.
 */
package com.baidu.beautyhunting.net;

import android.content.Context;

import com.baidu.beautyhunting.BeautyApplication;

import org.apache.http.HttpResponse;

public abstract class BaseRequest extends Request {
    protected Context context = BeautyApplication.getInstance().getApplicationContext();

    private CompletionListener listenerHolder = new RequestHolder(this);

    CompletionListener completionListener;

    private BaseRequest(byte initialize) {

        context = BeautyApplication.getInstance().getApplicationContext();

        listener = new DefaultResponseListener(this);
        completionListener = listenerHolder;
    }

    public BaseRequest() {
        this((byte) 0);
    }

    /**
     * Called from the listener's onSuccess; returning true lets completion handling go ahead.
     */
    public abstract boolean parseResponse(HttpResponse httpResponse);
}
