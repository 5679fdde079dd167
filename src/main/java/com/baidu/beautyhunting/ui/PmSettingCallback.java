/*
 * Handles the result of the private-message toggle request that PmSwitchClickListener sends. On a
 * result it moves the checkbox to the new state and flips the stored flag. On completion it
 * unlocks the checkbox again.
 */
package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.model.json.JSONBase;
import com.baidu.beautyhunting.api.ApiCallback;

final class PmSettingCallback implements ApiCallback {

    private final PmSwitchClickListener pmClickListener;

    PmSettingCallback(PmSwitchClickListener pmClickListener) {
        super();
        this.pmClickListener = pmClickListener;
    }

    @Override
    public void onComplete() {
        this.pmClickListener.fragment.privmsgSwitch.setEnabled(true);
    }

    @Override
    public void onResult(Object object) {
        // The click had reverted the checkbox, so this toggle moves it to the requested state, and
        // the stored flag is flipped to match.
        this.pmClickListener.fragment.privmsgSwitch.toggle();
        IdentityManager identity = IdentityManager
                .getInstance(this.pmClickListener.fragment.context);
        identity.setPmEnable(!identity.isPmEnabled());
    }

    @Override
    public boolean checkStatus(JSONBase result) {
        // Every response is accepted without inspecting it.
        return true;
    }
}
