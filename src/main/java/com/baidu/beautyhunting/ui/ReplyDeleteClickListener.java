/*
 * Asks for confirmation before deleting one reply. It builds a dialog with the delete message, a
 * confirm button wired to a ReplyDeleteConfirmListener for the same reply, and a cancel button
 * with no listener.
 */
package com.baidu.beautyhunting.ui;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.PhotoReplyItem;
import com.baidu.beautyhunting.widget.DialogBuilder;

final class ReplyDeleteClickListener implements View.OnClickListener {

    /**
     * 删除的回复项对应的数据
     */
    private final PhotoReplyItem reply;
    final PhotoDetailAdapter detail;

    ReplyDeleteClickListener(PhotoDetailAdapter detail, PhotoReplyItem reply) {
        this.detail = detail;
        this.reply = reply;
    }
    
    @Override
    public final void onClick(View v) {
        // When getActivity() returns null, no dialog is built and the click is ignored.
        FragmentActivity activity = detail.host.getActivity();
        if (null != activity) {
            // The confirm listener keeps a reference to this object so it can reach detail.host
            // when the user confirms.
            DialogInterface.OnClickListener listener = new ReplyDeleteConfirmListener(this, reply);
            DialogBuilder builder = new DialogBuilder(activity);
            builder.setMessage(R.string.reply_delete_message).setPositiveButton(R.string.confirm, listener).setNegativeButton(
                    R.string.cancel, null).build().show();
        }
    }
    
}
