/*
 * Unchecked IllegalArgumentException whose only constructor always sets the same fixed message.
 */
package com.baidu.beautyhunting.request;

/**
 * The RequestCallBack is not initialized.
 */
public final class CallbackNotInitializedException extends IllegalArgumentException {

    public CallbackNotInitializedException() {
        super("RequestCallBack is not initialed");
    }
}
