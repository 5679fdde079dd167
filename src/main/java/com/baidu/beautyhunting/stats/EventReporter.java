package com.baidu.beautyhunting.stats;

import android.content.Context;

import com.baidu.beautyhunting.util.TimeUtil;

/**
 * Logs the user home page's events through ActionLogger.
 */
public class EventReporter {
    private static volatile EventReporter instance = null;

    private EventReporter() {
    }

    public static EventReporter getInstance() {
        if (instance == null) {
            synchronized (EventReporter.class) {
                if (instance == null) {
                    instance = new EventReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Logs that the profile page was opened from a user home; the action name is also the extra.
     */
    public static void report(Context ctx) {
        long actionID = 10114;
        String actionName = "userhome_to_profile";
        ActionLogger.getInstance(ctx).logAction(ctx, actionID, actionName, TimeUtil.now(), actionName);
    }
}
