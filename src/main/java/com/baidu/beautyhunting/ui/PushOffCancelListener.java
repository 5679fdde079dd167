/*
 * Handles the cancel button of the push-off dialog by checking the push switch again. While
 * PushSwitchListener is attached, this re-runs its enable path.
 */
package com.baidu.beautyhunting.ui;

import android.content.DialogInterface;

final class PushOffCancelListener implements DialogInterface.OnClickListener {

    private final PushSwitchListener switchListener;

    PushOffCancelListener(PushSwitchListener switchListener) {
        super();
        this.switchListener = switchListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switchListener.fragment.pushSwitch.setChecked(true);
    }

}
