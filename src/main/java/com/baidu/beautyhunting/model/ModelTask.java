/*
 * Contract for models: each builds a Request for a listener and timestamp, receives the raw reply
 * text in handleResult, and exposes a type, a timestamp and an error callback.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

public interface ModelTask {

    int getType();

    long getTimestamp();

    ErrorListener getCallback();

    Request createRequest(ResponseListener listener,long lastTs);

    void handleResult(String result);

    void onDestroy();
}
