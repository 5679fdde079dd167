/*
 * Pairs deliver, which takes an android.os.Message, with a boolean isAvailable query.
 */
package com.baidu.beautyhunting.util;

import android.os.Message;

public interface MessageCallback {
    public void deliver(Message msg);
    public boolean isAvailable();
}
