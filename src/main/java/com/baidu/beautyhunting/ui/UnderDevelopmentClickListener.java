/*
 * Click handler on the invite screen that queues a fixed "under development" toast.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

import com.baidu.beautyhunting.util.ToastQueue;

final class UnderDevelopmentClickListener implements View.OnClickListener { final InviteFragment owner;

    UnderDevelopmentClickListener(InviteFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Queued rather than shown at once, so it waits behind any toasts already queued.
        ToastQueue.enqueueToast("under development");
    }
}
