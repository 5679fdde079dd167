/*
 * Send-button handler for the room's message box. A logged-in user's text is cleaned, checked for
 * emptiness, split from any mention and queued as an LmidModel request through ModelMsgCenter. A
 * user who is not logged in is sent to the login screen instead.
 */
package com.baidu.beautyhunting.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.LoginEntryActivity;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.LmidModel;
import com.baidu.beautyhunting.model.ModelMsgCenter;
import com.baidu.beautyhunting.stats.ActionLogger;
import com.baidu.beautyhunting.util.CommonUtils;
import com.baidu.beautyhunting.util.TimeUtil;
import com.baidu.beautyhunting.util.ToastQueue;
import com.baidu.beautyhunting.widget.MentionText;

final class EmotionSendClickListener implements View.OnClickListener {
    final ShowRoomFragment2 owner;

    EmotionSendClickListener(ShowRoomFragment2 showRoomFragment2) {
        owner = showRoomFragment2;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = owner.getActivity();
        if (activity != null) {
            if (IdentityManager.getInstance(activity).isValid()) {
                MentionText mentionText = owner.emotionInput.getMessage();
                // Line breaks, carriage returns and tabs are removed outright, not replaced, so
                // "hi\nthere" becomes "hithere".
                String message = owner.emotionInput.getContentInput()
												.getText().toString()
												.replaceAll("\n", "")
												.replaceAll("\r", "")
												.replaceAll("\t", "");
                // The message counts as empty when it is blank after trimming, or when the trimmed
                // text equals the mention string, meaning nothing was typed after the mention;
                // either case only shows a toast.
                if (CommonUtils.isBlank(message.trim())
                        || mentionText != null
                        && TextUtils.equals(
                                message.trim(),
                                mentionText.mention)) {
								ToastQueue.showToast(R.string.empty_message);
						} else {
                    ActionLogger.getInstance(owner.getActivity()).logAction(owner.getActivity(), 10106L,
                            "pm_reply", TimeUtil.now(), null);
                    // toUser stays "-1" unless a mention with a non-empty user name is present;
                    // replyto is always 0 on this path.
                    String toUser = "-1";
                    int replyto = 0;
                    if (mentionText != null && !TextUtils.isEmpty(mentionText.userName)) {
                        toUser = mentionText.userName;
                    }
                    String subMessage = message;
                    if (mentionText != null) {
                        // The mention is cut off by its length only: with mention "@amy " and text
                        // "@amy hello", the body sent is "hello" after the trim below.
                        subMessage = message.substring(mentionText.mention
                                .length());
                    }
                    LmidModel voteModel = new LmidModel(
                            owner.context, owner.handler, true);
                    voteModel.setVoteParams(replyto, toUser, owner.roomId,
                            subMessage.trim());
                    ModelMsgCenter.getInstance()
                            .sendModel(owner.context, voteModel);
                }
            } else {
                // The keyboard is closed before the login activity opens over the room.
                CommonUtils.hideSoftKeyboard(owner.getActivity());
                activity.startActivity(new Intent(activity, LoginEntryActivity.class));
                activity.overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_right);
            }
        }
    }
}
