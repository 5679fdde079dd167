/*
 * Request exception whose public constructor keeps the given error text as its message.
 */
package com.baidu.beautyhunting.request;

public final class ServerException extends BaseRequestException {

    private ServerException() {
        super("");
    }

    public ServerException(String error) {
        super(error);
    }
}
