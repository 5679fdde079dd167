/*
 * Single callback that WeiboAuthListener invokes when authorization succeeds.
 */
package com.baidu.beautyhunting.util;

public interface LoginCallback {
    public void onSuccess();
}
