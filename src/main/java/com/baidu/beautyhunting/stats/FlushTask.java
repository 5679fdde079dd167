/*
 * Runs once on its own thread from finish, after the executor is stopped, and writes any buffered
 * regular and activation records to .log files instead of uploading them.
 */
package com.baidu.beautyhunting.stats;

final class FlushTask implements Runnable {
    final ActionLogger owner;

    FlushTask(ActionLogger logger) {
        owner = logger;
    }

    public final void run() {
        // upload all pending logs
        if (owner.pendingLogs != null && owner.pendingLogs.length() > 0) {
            owner.uploadLogs(owner.pendingLogs);
        }

        // pending app activation logs
        if (owner.pendingActiveLogs != null && owner.pendingActiveLogs.length() > 0) {
            owner.uploadLogs(owner.pendingActiveLogs);
        }
    }
}
