/*
 * Attached by the adapter to the reply button of comments written by other users. A tap passes
 * that comment's reply id, author uid and nickname to the host's downloadCallback.onError.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

import com.baidu.beautyhunting.model.PhotoReplyItem;

final class ShareClickListener
        implements View.OnClickListener {
    final PhotoDetailAdapter adapter;
    /**
     * The comment is captured when the listener is created, so each row gets its own instance.
     */
    private final PhotoReplyItem comment;

    ShareClickListener(PhotoDetailAdapter adapter, PhotoReplyItem currentComment) {
        this.adapter = adapter;
        this.comment = currentComment;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.host.downloadCallback.onError(this.comment.getReplyId(), this.comment.getUid(), this.comment.getNickName());
    }
}
