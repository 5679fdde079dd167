package com.baidu.beautyhunting;

import android.view.View;

final class ShareSyncListener implements View.OnClickListener {

    ShareSyncListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View button) {
        // Exceptions from doShare stop here and do not reach the click dispatcher.
        try {
            ShareActivity.doShare(activity);
        } catch (Exception e) {
        }
    }

    final ShareActivity activity;
}
