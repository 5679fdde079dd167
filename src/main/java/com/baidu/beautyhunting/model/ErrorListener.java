/*
 * Callback contract for reporting a failure as a single exception.
 */
package com.baidu.beautyhunting.model;

public interface ErrorListener {
    void onError(Exception e);
}
