/*
 * Lazily creates the activity's single-thread executor and queues one FilterRunnable per request,
 * so filters run off the UI thread one at a time, in request order.
 */
package com.baidu.beautyhunting.media;

import java.util.concurrent.Executors;

final class FilterExecutor {
    final MotuActivity activity;

    private FilterExecutor(final MotuActivity activity) {
        this.activity = activity;
    }

    FilterExecutor(final MotuActivity activity, final byte marker) {
        this(activity);
    }

    public final void applyFilter(final String filterTag) {
        if (activity.executor == null) {
            activity.executor = Executors.newSingleThreadExecutor(new FilterThreadFactory(this));
        }
        activity.executor.execute(new FilterRunnable(this, filterTag));
    }
}
