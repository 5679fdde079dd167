/*
 * Wraps a response whose data object carries a uri and a token; only the uri is exposed.
 */
package com.baidu.beautyhunting.model.json;

public class JSONDisplayUrl extends JSONBase {
    class WrappedData {
        String uri;
        String token;
        WrappedData() {
        }
    }
    WrappedData data;
    public String getPlaybackUrl() {
        return data.uri;
    }
}
