/*
 * Handles the confirm button of the reply delete dialog: it ignores which dialog and button
 * reported the click and calls requestPhotoToken on the host with the reply's id.
 */
package com.baidu.beautyhunting.ui;

import android.content.DialogInterface;

import com.baidu.beautyhunting.model.PhotoReplyItem;

/**
 * 确认删除监听器
 */
final class ReplyDeleteConfirmListener implements DialogInterface.OnClickListener {
    
    /**
     * 要删除的回复项对应的数据
     */
    private final PhotoReplyItem reply;
    final ReplyDeleteClickListener parent;
    
    /**
     * 构造
     */
    ReplyDeleteConfirmListener(ReplyDeleteClickListener parent, PhotoReplyItem reply) {
        this.parent = parent;
        this.reply = reply;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The host is reached through the parent click listener's detail adapter.
        parent.detail.host.requestPhotoToken(reply.getReplyId());
    }  
}
