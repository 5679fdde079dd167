/*
 * Passes one reply's uid and nickname to onProgress on the host's downloadCallback when clicked.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

import com.baidu.beautyhunting.model.PhotoReplyItem;

/**
 * 列表中回复项目的点击响应器
 */
final class ReplyClickListener implements View.OnClickListener {
    /**
     * 回复项对应的数据
     */
    private final PhotoReplyItem reply;
    final PhotoDetailAdapter detail;


    ReplyClickListener(PhotoDetailAdapter detail, PhotoReplyItem reply) {
        this.detail = detail;
        this.reply = reply;
    }
    @Override
    public final void onClick(View v) {
        String uid = reply.getUid();
        reply.getReplyId();
        // The reply captured at construction is used, not anything read from the clicked view.
        detail.host.downloadCallback.onProgress(uid, reply.getNickName());
    }
}
