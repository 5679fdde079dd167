/*
 * Adds result and finish notices to the error callback it extends.
 */
package com.baidu.beautyhunting.model;

public interface ResultCallback
    extends ErrorListener
{

    public abstract void onFinish();

    public abstract void onResult(Object obj);
}
