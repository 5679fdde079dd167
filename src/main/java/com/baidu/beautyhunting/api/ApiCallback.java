package com.baidu.beautyhunting.api;

import com.baidu.beautyhunting.model.json.JSONBase;

/**
 * Methods run on the Looper thread of the ApiResponseHandler. The return value of checkStatus
 * matters only for server error statuses.
 */
public interface ApiCallback {

    /**
     * Called once the response has been handled, whether the request
     * succeeded or not.
     */
    void onComplete();

    /**
     * Called with the parsed response when the request succeeded.
     */
    void onResult(Object result);

    /**
     * Called when the request failed or the server returned an error status.
     * 
     * @param base
     *            {@link JSONBase} or <code>null</code> on a network error or
     *            an unparsable response.
     * @return true to show the default error tip.
     */
    boolean checkStatus(JSONBase base);

}
