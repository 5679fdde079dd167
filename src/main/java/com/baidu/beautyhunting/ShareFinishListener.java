/*
 * Closes the share screen when the bound view is tapped, with no confirmation and no result set.
 */
package com.baidu.beautyhunting;

import android.view.View;

final class ShareFinishListener implements View.OnClickListener {

    ShareFinishListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View button) {
        activity.finish();
    }

    final ShareActivity activity;
}
