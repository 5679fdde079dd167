/*
 * Routes taps on profile fields to dialogs. Field 1 opens dialog 1 only when sex is editable and
 * edit mode is on. Field 2 always opens dialog 2, and other fields do nothing.
 */
package com.baidu.beautyhunting;

import android.view.View;

final class UserProfileClickListener implements View.OnClickListener {

    UserProfileClickListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View field) {
        if (field == activity.editFields[1]) {
            if (activity.sexEditable && activity.editMode) {
                activity.showDialog(1);
            }
        } else if (field == activity.editFields[2]) {
            activity.showDialog(2);
        }
    }

    final UserProfileActivity activity;
}
