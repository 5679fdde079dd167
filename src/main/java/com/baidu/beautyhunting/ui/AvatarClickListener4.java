/*
 * Handles taps on a comment row's avatar. It reads the comment index that the adapter stored in
 * the view's tag, fetches that comment from the adapter's list, and dispatches it with code 102
 * and the host's page type.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

import com.baidu.beautyhunting.model.DisplayItem;

final class AvatarClickListener4
        implements View.OnClickListener {
    final PhotoDetailAdapter adapter;

    AvatarClickListener4(PhotoDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        Object tag = view.getTag();
        // Comment rows set an Integer index on their avatar when bound. Views carrying any other
        // tag are ignored.
        if ((tag instanceof Integer)) {
            int pos = ((Integer) tag).intValue();
            DisplayItem item = this.adapter.commentList.getItem(pos);
            this.adapter.host.actionDispatcher.onAction(102, this.adapter.host.getPageType(), null, item);
            com.baidu.mobstat.b_2.b(this.adapter.host.context, "NicePictureView", "Avatar_PV");
        }
    }
}
