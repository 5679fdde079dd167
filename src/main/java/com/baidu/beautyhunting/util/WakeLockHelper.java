/*
 * Holds one lazily created wake lock for a context and tag. acquire creates the lock on first use
 * and holds it; release frees it only while it is held.
 */
package com.baidu.beautyhunting.util;

import android.content.Context;
import android.os.PowerManager;

public final class WakeLockHelper {

    private Context context;
    private PowerManager.WakeLock wakeLock;
    private String tag;

    public WakeLockHelper(Context context, String tag) {
        this.context = context;
        this.tag = tag;
    }

    public final void acquire() {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) context
                    .getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(
                    PowerManager.SCREEN_DIM_WAKE_LOCK
                            | 0x20000000,
                    tag);
            // The lock is not reference counted, so one release undoes any number of acquire
            // calls, and the isHeld check skips release on a lock that is not held.
            wakeLock.setReferenceCounted(false);
        }
        wakeLock.acquire();
    }

    public final void release() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
