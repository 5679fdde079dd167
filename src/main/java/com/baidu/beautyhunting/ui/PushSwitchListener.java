/*
 * Listens to the push switch on the settings screen. Turning it on starts the push service and
 * stores the setting at once. Turning it off only opens a confirmation dialog, and that dialog's
 * buttons do the actual work.
 */
package com.baidu.beautyhunting.ui;

import android.content.Intent;
import android.widget.CompoundButton;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.push.PushPreferences;
import com.baidu.beautyhunting.widget.DialogBuilder;

final class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Package-private so the two dialog listeners can reach the fragment's switch and activity.
     */
    final SettingsFragment fragment;

    PushSwitchListener(SettingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Changes are ignored while the fragment is detached, since every path needs the activity.
        if (fragment.getActivity() != null) {
            if (isChecked) {
                fragment.getActivity().startService(new Intent(
                            "com.baidu.beautyhunting.push.MEIPAI_PUSH_SERVICE")
                        .setPackage(fragment.getActivity().getPackageName()));
                PushPreferences.getInstance(
                        fragment.getActivity()).setEnabled(isChecked);
            } else {
                new DialogBuilder(fragment.getActivity())
                .setMessage(
                        R.string.push_dialog)
                        .setPositiveButton(R.string.confirm, new PushOffConfirmListener(
                                this))
                        .setNegativeButton(R.string.cancel,
                                new PushOffCancelListener(this))
                        .build().show();
            }
        }
    }
}
