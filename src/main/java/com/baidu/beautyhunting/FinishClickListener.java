/*
 * Closes the AboutActivity it was given whenever the view it is attached to is clicked; the
 * clicked view is ignored.
 */
package com.baidu.beautyhunting;

import android.view.View;

/**
 * 关于界面返回键监听。 
 */
final class FinishClickListener implements View.OnClickListener {
    final AboutActivity activity;

    FinishClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
