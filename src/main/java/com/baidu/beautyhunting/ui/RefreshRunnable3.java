/*
 * Deferred task that asks the hosting BeautyHunting activity to refresh its page. It does nothing
 * if the fragment has left its activity by the time it runs.
 */
package com.baidu.beautyhunting.ui;

import android.support.v4.app.FragmentActivity;

import com.baidu.beautyhunting.BeautyHunting;

final class RefreshRunnable3 implements Runnable { final UserHomeFragment owner;

    RefreshRunnable3(UserHomeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void run() {
        // A posted Runnable can run after the fragment detaches, when getActivity() returns null.
        FragmentActivity activity = this.owner.getActivity();
        if(activity != null) {
            ((BeautyHunting)activity).refreshPage();
        }
    }
}
