/*
 * Request exception whose public constructor keeps the given error text as its message.
 */
package com.baidu.beautyhunting.request;

public final class ParseException2 extends BaseRequestException {

    private ParseException2() {
        super("");
    }

    public ParseException2(String error) {
        super(error);
    }
}
