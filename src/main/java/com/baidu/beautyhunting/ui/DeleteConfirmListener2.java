/*
 * Positive-button listener for the session delete dialog: on click it passes the long-click
 * listener's fragment and the session's uid to PrivateMsgFragment.deleteSession, ignoring the
 * dialog and which button.
 */
package com.baidu.beautyhunting.ui;

import android.content.DialogInterface;

import com.baidu.beautyhunting.model.SessionItem;

/**
 *
 * 描述：会话删除确认按钮监听器（用户点击释放后将删除此会话）
 * 
 */
final class DeleteConfirmListener2 implements DialogInterface.OnClickListener {


    DeleteConfirmListener2(final SessionLongClickListener owner,
            final SessionItem item) {
        this.owner = owner;
        this.item = item;
    }

    final SessionLongClickListener owner;

    private final SessionItem item;

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        PrivateMsgFragment.deleteSession(owner.owner, item.getUid());
    }
}
