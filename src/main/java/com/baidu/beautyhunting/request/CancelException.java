/*
 * Request exception with a null message; since the class is final, only code in this package can
 * create it.
 */
package com.baidu.beautyhunting.request;

public final class CancelException extends BaseRequestException {

    protected CancelException() {
        super(null);
    }
}
