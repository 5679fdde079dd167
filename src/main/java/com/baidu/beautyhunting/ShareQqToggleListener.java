package com.baidu.beautyhunting;

import android.view.View;
import android.widget.CheckBox;

import com.baidu.beautyhunting.util.TencentManager;
import com.tencent.tauth.Tencent;

/**
 * Click handler that only clears the QQ checkbox; when the box is already unchecked, the click
 * does nothing.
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
            checkBox.setChecked(false);
            // This runs only after the box has been turned off.
            Tencent mTencent = TencentManager.getTencent(activity);
            if (mTencent.isSessionValid()) {
                mTencent.getOpenId();
            }
        }
    }

    final ShareActivity activity;
}
