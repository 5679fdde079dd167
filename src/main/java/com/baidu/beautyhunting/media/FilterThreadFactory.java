package com.baidu.beautyhunting.media;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the filter thread: a background-priority daemon, so a running filter never keeps the
 * process alive.
 */
final class FilterThreadFactory implements ThreadFactory {
    final FilterExecutor owner;

    FilterThreadFactory(final FilterExecutor owner) {
        this.owner = owner;
    }

    @Override
    public final Thread newThread(final Runnable runnable) {
        final Thread thread = new Thread(runnable, "motu-filter");
        thread.setDaemon(true);
        thread.setPriority(Thread.MIN_PRIORITY);
        return thread;
    }
}
