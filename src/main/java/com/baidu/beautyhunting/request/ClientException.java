/*
 * Request exception whose public constructor keeps the given error text as its message.
 */
package com.baidu.beautyhunting.request;

public final class ClientException extends BaseRequestException {

    private ClientException() {
        super("");
    }

    public ClientException(String error) {
        super(error);
    }
}
