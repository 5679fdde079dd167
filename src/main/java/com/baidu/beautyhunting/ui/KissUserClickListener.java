/*
 * Handles a click on a row's avatar. It logs a "kiss_to_user" action, then passes action 102 with
 * the page type and the clicked NotificationItem to the fragment's actionDispatcher.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

import com.baidu.beautyhunting.stats.ActionLogger;
import com.baidu.beautyhunting.model.NotificationItem;
import com.baidu.beautyhunting.util.TimeUtil;

final class KissUserClickListener
    implements View.OnClickListener {

    final KissListAdapter adapter;

    KissUserClickListener(KissListAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        Object tag = v.getTag();
        // Both logging and dispatch are skipped on a non-item tag or a missing dispatcher. Unlike
        // the photo listener, there is no mid check.
        if (!(tag instanceof NotificationItem) || adapter.fragment.actionDispatcher == null) {
            return;
        }

        ActionLogger
                .getInstance(adapter.fragment.context)
                .logAction(adapter.fragment.context, 10202L, "kiss_to_user",
                        TimeUtil.now(), "");
        NotificationItem item = (NotificationItem) tag;
        adapter.fragment.actionDispatcher.onAction(102, adapter.fragment.getPageType(), null, item);
    }
}
