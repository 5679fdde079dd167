/*
 * Handles the result of the gift dialog using only state read from the GiftDialogFragment passed
 * in. On an OK result it checks the remaining count, then either shows a tip toast or fills and
 * sends the fragment's gift model through ModelMsgCenter. For every result it then stops the
 * progress animation and calls clearUpgradePrompt.
 */
package com.baidu.beautyhunting.ui;

import android.graphics.drawable.AnimationDrawable;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.ModelMsgCenter;
import com.baidu.beautyhunting.util.ToastQueue;
import com.baidu.beautyhunting.widget.ResultCallback;
import com.baidu.beautyhunting.widget.ResultCode;

final class GiftPickCallback
    implements ResultCallback {

    final GiftDialogFragment search;

    GiftPickCallback(GiftDialogFragment search) {

        this.search = search;
    }

    @Override
    public void onDialogResult(ResultCode code) {

        if (code == ResultCode.OK) {
            // The values -1 and 0 are checked before the index, so no gift is sent while leftNum
            // holds either one. Any other value, including other negatives, goes on to the index
            // check.
            if (search.leftNum == -1) {
                ToastQueue.showToast(R.string.fetching_remain_rose_tips);
            } else if (search.leftNum == 0) {
                ToastQueue.showToast(R.string.gift_none_left);
            } else if (search.selectedIndex < search.numberOptions.size()){
                // The model gets the target and the chosen count before that same instance is
                // handed to ModelMsgCenter.
                search.sendGiftResultModel.setTargetUidAndNum(search.targetId, search.numberOptions.get(search.selectedIndex));
                ModelMsgCenter.getInstance().sendModel(search.context, search.sendGiftResultModel);
            } else {
                ToastQueue.showToastIfEnabled(search, R.string.pick_num_error);
            }
        }

        // Runs for every result code, so the spinner stops even on failure. clearUpgradePrompt is
        // always called to drop the dialog's views.
        if (search.progressBar != null) {
			GiftDialogFragment.toggleAnimation((AnimationDrawable) search.progressBar
					.getBackground(), false);
        }
		GiftDialogFragment.clearUpgradePrompt(search);
    }
}
