/*
 * A dialog button handler that closes the profile screen without setting a result, whichever
 * button it is attached to.
 */
package com.baidu.beautyhunting;

import android.content.DialogInterface;

final class UserProfileExitListener implements DialogInterface.OnClickListener {

    UserProfileExitListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

    final UserProfileActivity activity;
}
