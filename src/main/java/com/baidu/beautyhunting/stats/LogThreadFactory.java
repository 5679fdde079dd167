/*
 * Creates plain threads at priority 3, between Thread.MIN_PRIORITY (1) and NORM_PRIORITY (5), for
 * the executor built by ensureExecutor.
 */
package com.baidu.beautyhunting.stats;

import java.util.concurrent.ThreadFactory;

final class LogThreadFactory implements ThreadFactory {

    final ActionLogger owner;

    LogThreadFactory(ActionLogger logger) {
        owner = logger;
    }

    @Override
    public final Thread newThread(Runnable r) {
        Thread t = new Thread(r);
        t.setPriority(3);
        return t;
    }
}
