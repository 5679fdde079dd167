/*
 * Positive-button handler for the log-in prompt built by MenuItemClickListener. Any click calls
 * gotoLogin on the menu fragment's beautyHunting, whichever button index arrives.
 */
package com.baidu.beautyhunting.ui;

import android.content.DialogInterface;

final class LoginDialogListener implements android.content.DialogInterface.OnClickListener {
    final MenuItemClickListener clickListener;

    LoginDialogListener(MenuItemClickListener menuItemClickListener) {
        this.clickListener = menuItemClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int index) {
       clickListener.fragment.beautyHunting.gotoLogin();
    }
}
