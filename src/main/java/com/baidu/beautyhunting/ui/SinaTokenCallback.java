/*
 * Login callback for the invite screen's authorization step that posts message 10001 to the
 * InviteFragment's handler on success.
 */
package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.util.LoginCallback;

final class SinaTokenCallback implements LoginCallback {
    final SinaTokenClickListener owner;

    SinaTokenCallback(SinaTokenClickListener listener) {
        this.owner = listener;
    }

    @Override
    public final void onSuccess() {
        // owner.owner is the InviteFragment. Sending through its handler moves the follow-up onto
        // that handler's thread.
        this.owner.owner.handler.sendEmptyMessage(10001);
    }
}
