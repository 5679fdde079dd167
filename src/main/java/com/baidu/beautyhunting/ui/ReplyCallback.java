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
        if (!owner.pagerHidden || owner.pagerActive) {
            FragmentActivity activity = owner.getActivity();
            if (activity instanceof BeautyHunting) {
                ((BeautyHunting) activity).onPhotoFlowClosed(owner.dataModel,
                        owner.pageIndex, owner.pagerActive);
            }
        }
    }

    @Override
    public final void onError(String key, String uid, String name) {
        owner.replyKey = key;
        owner.replyUid = uid;
        owner.replyPrefix = new StringBuilder(
                owner.context.getString(R.string.reply_list_reply))
                .append(name).append(": ").toString();
        owner.replyEdit.removeTextChangedListener(owner.replyWatcher);
        owner.replyEdit.setText(owner.replyPrefix);
        owner.replyEdit.setSelection(owner.replyPrefix.length());
        owner.replyEdit.requestFocus();
        CommonUtils.showSoftKeyboard(owner.getActivity());
        owner.replyEdit.addTextChangedListener(owner.replyWatcher);
    }

    @Override
    public final void onProgress(String uid, String nickname) {
        FragmentActivity activity = owner.getActivity();
        if (activity != null) {
            new DialogBuilder(activity)
                    .setTitle(R.string.privmsg_add_to_black_list_title)
                    .setMessage(owner.a(new Object[]{}))
                    .setNegativeButton(R.string.btn_cancel, null)
                    .setPositiveButton(R.string.btn_ok,
                            new BlackListConfirmListener(this, uid)).build()
                    .show("addToBlackList");
        }
    }

    @Override
    public final void onSuccess(String key, String uid) {
        if (TextUtils.equals(uid,
                IdentityManager.getInstance(owner.context).getUid())) {
            ToastQueue.showToastIfEnabled(owner, R.string.cannot_like_self);
        } else {
            ModelMsgCenter manager = ModelMsgCenter.getInstance();
            if (!manager.isPending(owner.kissTask)) {
                owner.kissTask.setKey(key);
                manager.sendModel(owner.context, owner.kissTask);
            }
        }
    }
}
