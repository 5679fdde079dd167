package com.baidu.beautyhunting.ui;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.NotificationItem;
import com.baidu.beautyhunting.util.ToastQueue;
import com.baidu.beautyhunting.widget.ActionListener;
import com.baidu.beautyhunting.widget.DialogBuilder;

/**
 * Handles the four row menu buttons. position indexes dataModel directly and must be within its
 * range.
 */
final class ReplyMenuListener implements ActionListener {

    final ReplyFragment fragment;
    
    ReplyMenuListener(ReplyFragment replyFragment) {
        fragment = replyFragment;
    }
    
    @Override
    public void onMenuItemClick(View view, int position) {
        NotificationItem item = (NotificationItem) fragment.dataModel.getItem(position);
        FragmentActivity activity = fragment.getActivity();
        switch (view.getId()) {
            case R.id.reply_menu_view_photo:
                // Invalid photos only show a toast; nothing is opened.
                if (TextUtils.isEmpty(item.getMid())) {
                    ToastQueue.showToast(R.string.pd_invalid_photo);
                } else {
                    // action 101: open the photo at this position
                    fragment.actionDispatcher.onAction(
                            101, position, null,
                            fragment.dataModel);
                }
                break;
            case R.id.reply_menu_reply:
                fragment.showReplyInput(item, true);
                break;
            case R.id.reply_menu_delete:
                if (TextUtils.equals(item.getTouid(), IdentityManager.getInstance(fragment.context).getUid())) {
                    ToastQueue.showToastIfEnabled(fragment, R.string.reply_not_owned);
                } else {
                    // The dialog is shown only while an activity is attached. The photo and reply
                    // ids are captured now, so the confirm acts on the row that was tapped.
                    if (null != activity) {
                        ActionClickListener listener = new ActionClickListener(fragment, item.getMid(), item.getReplyId());
                        new DialogBuilder(activity)
                                .setTitle(R.string.reply_delete_title)
                                .setMessage(R.string.reply_delete_message)
                                .setPositiveButton(R.string.btn_ok,
                                        listener)
                                .setNegativeButton(R.string.btn_cancel, null)
                                .build()
                                .showOnce("delete_reply");
                                
                    }
                }
                break;
            case R.id.reply_menu_blacklist:
                String uid = item.getUid();
                // A user cannot blacklist themselves: when the reply's uid equals the current uid,
                // a toast is shown instead of the dialog.
                if (TextUtils.equals(uid, IdentityManager.getInstance(fragment.context).getUid())) {
                    ToastQueue.showToastIfEnabled(fragment, R.string.reply_not_owned);
                } else {
                    if (null != activity) {
                        // uid is captured now, so the confirm acts on this row's author even if
                        // the list changes while the dialog is open.
                        ConfirmClickListener listener = new ConfirmClickListener(this, uid);
                        new DialogBuilder(activity)
                                .setTitle(R.string.privmsg_add_to_black_list_title)
                                .setMessage(fragment.context.getString(R.string.privmsg_add_to_black_list_mesage, item.getNickName()))
                                .setNegativeButton(R.string.btn_cancel, null)
                                .setPositiveButton(R.string.btn_ok, listener)
                                .build()
                                .showOnce("addToBlackList");
                    }
                }
                break;
            default:
                break;
        }
    }
}
