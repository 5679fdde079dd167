/*
 * Carries four photo-flow actions under DownloadResultListener method names. onCancel reports the
 * closed flow to the activity, onError sets up a reply to a comment, onProgress asks before
 * blacklisting a user, and onSuccess sends a kiss. All of them work through the owning
 * PhotoFlowFragment's fields, which PageChangeListener and ReplyTextWatcher also read and clear.
 */
package com.baidu.beautyhunting.ui;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.ModelMsgCenter;
import com.baidu.beautyhunting.util.CommonUtils;
import com.baidu.beautyhunting.util.ToastQueue;
import com.baidu.beautyhunting.widget.DialogBuilder;

final class ReplyCallback implements DownloadResultListener {
    final PhotoFlowFragment owner;
	
	ReplyCallback(PhotoFlowFragment owner) {
        this.owner = owner;
    }
	
	@Override
	public final void onCancel() {
        // The activity is told only when no refresh is needed or placeholder pages are in use, and
        // only if it is a BeautyHunting.
        if (!owner.needsRefresh || owner.hasPlaceholder) {
            FragmentActivity activity = owner.getActivity();
            if (activity instanceof BeautyHunting) {
                ((BeautyHunting) activity).onPhotoFlowClosed(owner.dataModel,
                        owner.currentIndex, owner.hasPlaceholder);
            }
        }
    }

    @Override
    public final void onError(String key, String uid, String name) {
        // Stores the reply target, then builds the prefix from the reply_list_reply string, the
        // name and ": ". For the name "X", the prefix is that string followed by "X: ".
        owner.replyNick = key;
        owner.replyUid = uid;
        owner.replyPrefix = new StringBuilder(
                owner.context.getString(R.string.reply_list_reply))
                .append(name).append(": ").toString();
        // The watcher is detached while the prefix is written, so the programmatic setText is not
        // taken as the user editing the prefix. It is attached again afterwards.
        owner.commentInput.removeTextChangedListener(owner.replyTextWatcher);
        owner.commentInput.setText(owner.replyPrefix);
        owner.commentInput.setSelection(owner.replyPrefix.length());
        owner.commentInput.requestFocus();
        CommonUtils.showSoftKeyboard(owner.getActivity());
        owner.commentInput.addTextChangedListener(owner.replyTextWatcher);
    }

    @Override
    public final void onProgress(String uid, String nickname) {
        FragmentActivity activity = owner.getActivity();
        if (activity != null) {
            new DialogBuilder(activity)
                    .setTitle(R.string.privmsg_add_to_black_list_title)
                    .setMessage(owner.getString(R.string.privmsg_add_to_black_list_mesage, nickname))
                    .setNegativeButton(R.string.btn_cancel, null)
                    .setPositiveButton(R.string.btn_ok,
                            new BlackListConfirmListener(this, uid)).build()
                    .showOnce("addToBlackList");
        }
    }

    @Override
    public final void onSuccess(String key, String uid) {
        // Kissing one's own photo is refused with a toast.
        if (TextUtils.equals(uid,
                IdentityManager.getInstance(owner.context).getUid())) {
            ToastQueue.showToastIfEnabled(owner, R.string.cannot_like_self);
        } else {
            ModelMsgCenter manager = ModelMsgCenter.getInstance();
            // While a send of the shared kissModel is pending, no new one starts, so its target is
            // not changed in flight.
            if (!manager.isPending(owner.kissModel)) {
                owner.kissModel.setTargetId(key);
                manager.sendModel(owner.context, owner.kissModel);
            }
        }
    }
}
