package com.baidu.beautyhunting;

import android.view.View;
import android.widget.CheckBox;

import com.baidu.beautyhunting.util.TencentManager;
import com.tencent.tauth.Tencent;

/**
 * Click handler of the QQ checkbox, which has toggled already; a box just checked asks a valid
 * session for its open id, and an unchecked one does nothing.
 */
final class ShareQqToggleListener implements View.OnClickListener {

    ShareQqToggleListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View button) {
        CheckBox checkBox = activity.qqCheck;
        boolean isOnNow = checkBox.isChecked();
        if (isOnNow) {
            Tencent mTencent = TencentManager.getTencent(activity);
            if (mTencent.isSessionValid()) {
                mTencent.getOpenId();
            }
        }
    }

    final ShareActivity activity;
}
