/*
 * Request exception whose public constructor keeps the given error text as its message.
 */
package com.baidu.beautyhunting.request;

public final class AuthException extends BaseRequestException {

    private AuthException() {
        super("");
    }

    public AuthException(String error) {
        super(error);
    }
}
