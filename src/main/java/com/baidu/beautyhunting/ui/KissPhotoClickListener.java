/*
 * Handles a click on a row's small photo. It logs a "kiss_to_photo" action, requires the tagged
 * NotificationItem to have a mid, and then hands the item to the fragment's actionDispatcher.
 */
package com.baidu.beautyhunting.ui;

import android.text.TextUtils;
import android.view.View;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.stats.ActionLogger;
import com.baidu.beautyhunting.model.NotificationItem;
import com.baidu.beautyhunting.util.ToastQueue;
import com.baidu.beautyhunting.util.TimeUtil;

final class KissPhotoClickListener
    implements View.OnClickListener {

    final KissListAdapter adapter;

    KissPhotoClickListener(KissListAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        Object tag = v.getTag();
        // Nothing is logged or dispatched when the tag is not a NotificationItem or no dispatcher
        // is set.
        if (!(tag instanceof NotificationItem) || adapter.fragment.actionDispatcher == null) {
            return;
        }
        // Logging comes before the mid check, so clicks on items without a mid are still logged.
        ActionLogger
                .getInstance(adapter.fragment.context)
                .logAction(adapter.fragment.context, 10201L, "kiss_to_photo",
                        TimeUtil.now(), "");
        NotificationItem item = (NotificationItem) tag;
        // A null or empty mid shows a toast and stops before dispatch.
        if (TextUtils.isEmpty(item.getMid())) {
            ToastQueue.showToast(R.string.pd_invalid_photo);
            return;
        }
        // Action 101 receives the item's position and the whole data model.
        adapter.fragment.actionDispatcher.onAction(101, item.getPosition(), null, adapter.fragment.dataModel);
    }
}
