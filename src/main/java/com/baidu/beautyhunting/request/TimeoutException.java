/*
 * Request exception whose message is always an empty string.
 */
package com.baidu.beautyhunting.request;

public final class TimeoutException extends BaseRequestException {

    public TimeoutException() {
        super("");
    }
}
