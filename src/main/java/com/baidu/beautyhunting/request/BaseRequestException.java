package com.baidu.beautyhunting.request;

/**
 * Base class of the request exceptions; getMessage() returns the message
 * given to the constructor.
 */
public class BaseRequestException extends RuntimeException {
    private String message;

    public BaseRequestException(String error) {
        super(error);
        message = error;
    }

    /**
     * Returns exactly the constructor argument, including null or the empty string.
     */
    @Override
    public String getMessage() {
        return message;
    }
}
