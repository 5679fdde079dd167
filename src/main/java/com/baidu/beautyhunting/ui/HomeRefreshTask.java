/*
 * Calls refreshHome on the activity given at construction when run; that activity must be a
 * BeautyHunting, or the cast throws ClassCastException.
 */
package com.baidu.beautyhunting.ui;

import android.app.Activity;

import com.baidu.beautyhunting.BeautyHunting;

final class HomeRefreshTask implements Runnable {

    final InviteFragment owner;

    private final Activity activity;

    HomeRefreshTask(InviteFragment fragment, Activity act) {
        owner = fragment;
        activity = act;
    }

    @Override
    public final void run() {
        BeautyHunting act = (BeautyHunting) activity;
        act.refreshHome();
    }
}
