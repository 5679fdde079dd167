/*
 * Handles the confirm button of the push-off dialog: it stops the push service, stores push as
 * disabled and leaves the switch unchecked.
 */
package com.baidu.beautyhunting.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.baidu.beautyhunting.push.PushPreferences;

final class PushOffConfirmListener implements DialogInterface.OnClickListener {

    private final PushSwitchListener switchListener;

    PushOffConfirmListener(PushSwitchListener switchListener) {
        super();
        this.switchListener = switchListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // setPackage limits the intent to this app's own package.
        switchListener.fragment.getActivity().stopService(new Intent(
                "com.baidu.beautyhunting.push.MEIPAI_PUSH_SERVICE")
                .setPackage(switchListener.fragment.getActivity().getPackageName()));
        PushPreferences.getInstance(
                switchListener.fragment.getActivity()).setEnabled(false);
        // The switch is normally already unchecked here, and in that case setChecked fires no
        // change event.
        switchListener.fragment.pushSwitch.setChecked(false);
    }
}
