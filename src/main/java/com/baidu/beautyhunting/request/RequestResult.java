package com.baidu.beautyhunting.request;

/**
 * Request callback result. Contains result entity and the
 * exception(if any).
 */
public final class RequestResult {

    /**
     * The error raised while processing the request, if any.
     */
    public Exception error;

    /**
     * Returned entity.
     */
    public Object value;

    /**
     * Both fields are stored as given; neither is checked for null here.
     */
    public RequestResult(Object v, Exception e) {
        value = v;
        error = e;
    }
    
}
