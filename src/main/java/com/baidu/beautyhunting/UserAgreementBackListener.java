/*
 * Closes the user agreement screen when its back control is tapped, returning to whichever screen
 * opened it.
 */
package com.baidu.beautyhunting;

import android.view.View;

final class UserAgreementBackListener implements View.OnClickListener {
    final UserAgreementActivity activity;

    UserAgreementBackListener(UserAgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View button) {
        activity.finish();
    }
}
