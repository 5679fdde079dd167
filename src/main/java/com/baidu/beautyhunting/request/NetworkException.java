/*
 * Request exception whose public constructor keeps the given error text as its message.
 */
package com.baidu.beautyhunting.request;

public final class NetworkException extends BaseRequestException {

    private NetworkException() {
        super("");
    }

    public NetworkException(String error) {
        super(error);
    }
}
