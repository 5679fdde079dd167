/*
 * Posted by AuthListener to the UI thread; asks TencentManager.tencent to reauthorize with the
 * listener's activity and scope, with a new AuthUiListener handling the result.
 */
package com.baidu.beautyhunting.util;

final class ReAuthRunnable implements Runnable {
    final AuthListener owner;

    ReAuthRunnable(AuthListener obj) {
        owner = obj;
    }

    public final void run() {
        TencentManager.tencent.reAuth(owner.activity,
                owner.scope,
                new AuthUiListener());
    }
}
