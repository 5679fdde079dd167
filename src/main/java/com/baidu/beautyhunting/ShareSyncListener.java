package com.baidu.beautyhunting;

import android.view.View;

final class ShareSyncListener implements View.OnClickListener {

    ShareSyncListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View button) {
        // Exceptions from submitShare stop here and do not reach the click dispatcher.
        try {
            activity.submitShare();
        } catch (Exception e) {
        }
    }

    final ShareActivity activity;
}
