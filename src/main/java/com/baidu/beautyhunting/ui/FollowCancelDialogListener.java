/*
 * Positive-button handler for the "cancel follow" confirmation dialog: it closes the dialog and
 * sends an unfollow request for the user shown on the home screen.
 */
package com.baidu.beautyhunting.ui;

import android.content.DialogInterface;

final class FollowCancelDialogListener implements DialogInterface.OnClickListener {
    final FollowClickListener5 owner;

    FollowCancelDialogListener(FollowClickListener5 listener) {
        this.owner = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // owner.owner is the UserHomeFragment; the value 0 is the unfollow case, and
        // FollowClickListener5 passes 1 to follow.
        UserHomeFragment.sendFollowRequest(this.owner.owner, this.owner.owner.userId, 0);
    }
}
