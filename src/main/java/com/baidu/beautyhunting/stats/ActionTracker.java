/*
 * Static helpers that map a UI event to an action ID and name and pass both to
 * ActionLogger.logAction with the current time, repeating the name as the extra field. Each switch
 * maps known IDs to names, and an unmatched ID is still logged under its own number with the name
 * "unknow". The singleton accessor builds an object with no state, and the static methods do not
 * use it.
 */
package com.baidu.beautyhunting.stats;

import android.content.Context;

import com.baidu.beautyhunting.util.TimeUtil;

public class ActionTracker {
    private static volatile ActionTracker instance = null;

    private ActionTracker() {
    }

    /**
     * Double-checked locking on the volatile field, so only one instance is created.
     */
    public static ActionTracker getInstance() {
        if (instance == null) {
            synchronized (ActionTracker.class) {
                if (instance == null) {
                    instance = new ActionTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Uses the fixed ID 10042, and the name doubles as the extra value.
     */
    public static void logFollowClick(Context ctx){
        long actionID = 10042;
        String actionName = "home_photo_follow_click";
        ActionLogger.getInstance(ctx).logAction(ctx,actionID, actionName, TimeUtil.now(), actionName);
    }

    /**
     * For example, 10102 logs "fling_back_to_menu", while 10100 logs "unknow" under ID 10100.
     */
    public static void logBackAction(Context ctx, int actionID){
        String actionName ="unknow";
        switch (actionID){
            case 10101:
                actionName = "back_to_menu";
                break;
            case 10102:
                actionName = "fling_back_to_menu";
                break;
            case 10103:
                actionName = "respond_back";
                break;
            default:
                break;
        }
        ActionLogger.getInstance(ctx).logAction(ctx,actionID, actionName, TimeUtil.now(), actionName);
    }

    /**
     * Covers 10002 through 10008; 10001 or 10009 fall through to "unknow" with their own ID.
     */
    public static void logNavClick(Context ctx, int actionID){
        String actionName ="unknow";
        switch (actionID){
            case 10002:
                actionName = "nav_feedback_click";
                break;
            case 10003:
                actionName = "nav_hall_click";
                break;
            case 10004:
                actionName = "nav_topuser_click";
                break;
            case 10005:
                actionName = "nav_star_click";
                break;
            case 10006:
                actionName = "nav_rank_click";
                break;
            case 10007:
                actionName = "nav_setting_click";
                break;
            case 10008:
                actionName = "nav_third_app_click";
                break;
            default:
                break;
        }
        ActionLogger.getInstance(ctx).logAction(ctx,actionID, actionName, TimeUtil.now(), actionName);

    }

    public static void logHallViewClick(Context ctx, int actionID){
        String actionName = "unknow";
        // 10050 and 10051 share one name, so only the ID tells them apart in the log.
        switch(actionID){
            case 10050:
            case 10051:
                actionName = "hall_view_a_photo";
                break;
            default:
                break;
        }
        ActionLogger.getInstance(ctx).logAction(ctx, actionID, actionName, TimeUtil.now(), actionName);
    }

}
