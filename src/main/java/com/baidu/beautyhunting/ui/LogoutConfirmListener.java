/*
 * Handles the confirm button of the logout dialog. When the fragment is attached, it signs the
 * user out through IdentityManager and tells the host activity. It then asks the fragment's
 * dispatcher to switch pages.
 */
package com.baidu.beautyhunting.ui;

import android.content.DialogInterface;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.IdentityManager;

final class LogoutConfirmListener implements DialogInterface.OnClickListener {

    private final SettingsFragment fragment;

    LogoutConfirmListener(SettingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BeautyHunting activity = (BeautyHunting) this.fragment.getActivity();
        if (activity != null) {
            IdentityManager.getInstance(
                    this.fragment.context)
                    .logout2(activity);
            activity.onLoggedOut();
        }
        // This call is outside the null check, so the page switch is requested even when the
        // fragment is no longer attached.
        this.fragment.actionDispatcher.onAction(2, BeautyHunting.LOGOUT_RETURN_PAGE,
                null, null);
    }
}
