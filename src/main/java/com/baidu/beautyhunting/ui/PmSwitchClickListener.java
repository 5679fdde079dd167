/*
 * Handles clicks on the private-message checkbox. It holds the checkbox at its old state, locks it
 * and asks the server to flip the setting, leaving the commit to PmSettingCallback.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.stats.ActionLogger;
import com.baidu.beautyhunting.api.ApiRequests;
import com.baidu.beautyhunting.util.TimeUtil;

final class PmSwitchClickListener implements View.OnClickListener {

    final SettingsFragment fragment;

    PmSwitchClickListener(SettingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A CheckBox toggles itself before calling its click listener, so this toggle undoes that
        // until the server answers.
        this.fragment.privmsgSwitch.toggle();
        // The checkbox is disabled so no second request starts while one is pending;
        // PmSettingCallback.onComplete enables it again.
        this.fragment.privmsgSwitch.setEnabled(false);

        // The action is logged only when the setting is currently off, that is, when the user is
        // turning it back on.
        if (!IdentityManager.getInstance(this.fragment.context).isPmEnabled()) {
            ActionLogger
                    .getInstance(this.fragment.getActivity())
                    .logAction(this.fragment.getActivity(),
                            101012L,
                            "pm_renable",
                            TimeUtil.getTimestamp(),
                            null);
        }

        ApiRequests.toggleSetting(
                this.fragment.context,
                !IdentityManager.getInstance(this.fragment.context)
                        .isPmEnabled(),
                new PmSettingCallback(this));
    }
}
