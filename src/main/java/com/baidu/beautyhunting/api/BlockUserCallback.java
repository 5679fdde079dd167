/*
 * Reports a successful block by marking AppStateManager visible and showing the added-to-blacklist
 * toast. checkStatus returns true, so an error status gets the handler's default tip.
 */
package com.baidu.beautyhunting.api;

import com.baidu.beautyhunting.AppStateManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.json.JSONBase;
import com.baidu.beautyhunting.util.ToastQueue;

final class BlockUserCallback implements ApiCallback {

    @Override
    public final void onComplete() {

    }

    @Override
    public final void onResult(Object result) {
        AppStateManager.getInstance().setVisible(true);
        ToastQueue.showToast(R.string.privmsg_add_to_black_list_success);
    }

    @Override
    public final boolean checkStatus(JSONBase base) {
        return true;
    }
}
