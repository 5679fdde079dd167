/*
 * A dialog button handler that submits the profile again when pressed, whichever button or dialog
 * triggered it.
 */
package com.baidu.beautyhunting;

import android.content.DialogInterface;

final class UserProfileRefreshListener implements
        DialogInterface.OnClickListener {

    UserProfileRefreshListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.submitProfile();
    }

    final UserProfileActivity activity;
}
