/*
 * Checks how long ago the last shake happened, measured with uptimeMillis. If
 * controller.lastShakeTime is under 500 ms old, it vibrates for 200 ms, calls
 * ShakeController.startLoading and logs a valid_shake action. For example, lastShakeTime 10000 and
 * now 10300 give a delta of 300, which counts.
 */
package com.baidu.beautyhunting.ui;

import android.os.SystemClock;
import android.util.Log;

import com.baidu.beautyhunting.stats.ActionLogger;
import com.baidu.beautyhunting.util.TimeUtil;

/** Schedule a future task to check whether a shake event happened. */
final class ShakeCheckTask implements Runnable {

    final ShakeController owner;

    ShakeCheckTask(ShakeController controller) {
        owner = controller;
    }

    @Override
    public final void run() {
        final long now = SystemClock.uptimeMillis();
        final long delta = now - owner.lastShakeTime;
        Log.e(ShakeController.TAG, "onSensorChanged-jdoe- tmp=" + now + '|' + "delta=" + delta);

        if (delta < 500L) {
            // first, vibrate user's phone
            owner.vibrator.vibrate(200L);

            ShakeController.startLoading(owner);
            ActionLogger.getInstance(owner.context).
                logAction(owner.context, 10081L, "valid_shake",
                          TimeUtil.now(), "");
        }

        // Runs whether or not the shake counted.
        ShakeController.clearPendingReset(owner);
    }
}
