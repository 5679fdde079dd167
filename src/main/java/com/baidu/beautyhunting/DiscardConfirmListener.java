/*
 * Handles the confirm button of the discard-changes dialog. It closes the profile screen with
 * result code 2, the same code the back listener uses when there is nothing to discard.
 */
package com.baidu.beautyhunting;

import android.content.DialogInterface;

final class DiscardConfirmListener implements
        DialogInterface.OnClickListener {
    final UserProfileBackListener owner;

    DiscardConfirmListener(UserProfileBackListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.activity.setResult(2);
        owner.activity.finish();
    }
}
