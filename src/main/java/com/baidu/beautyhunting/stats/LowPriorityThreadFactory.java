package com.baidu.beautyhunting.stats;

import java.util.concurrent.ThreadFactory;

/**
 * a thread factory which create threads with low priority
 */
final class LowPriorityThreadFactory implements ThreadFactory {

    final ActionLogger owner;

    LowPriorityThreadFactory(ActionLogger logger) {
        owner = logger;
    }

    @Override
    public final Thread newThread(Runnable r) {
        Thread t = new Thread(r);
        t.setPriority(Thread.MIN_PRIORITY);
        return t;
    }
}
