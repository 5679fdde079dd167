/*
 * Dialog button handler that calls enablePrivmsg on the activity's IdentityManager, whichever
 * button was pressed.
 */
package com.baidu.beautyhunting;

import android.content.DialogInterface;

final class LogoutConfirmListener implements android.content.DialogInterface.OnClickListener {

    final BeautyHunting hunting;

    LogoutConfirmListener(BeautyHunting hunting) {
        this.hunting = hunting;
    }

    public final void onClick(DialogInterface dialog, int which) {
        IdentityManager.getInstance(hunting).enablePrivmsg(hunting);
    }

}
