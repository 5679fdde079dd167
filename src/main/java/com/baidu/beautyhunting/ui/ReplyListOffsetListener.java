package com.baidu.beautyhunting.ui;

import android.widget.ListView;

import com.baidu.beautyhunting.widget.ScrollListener;

final class ReplyListOffsetListener implements ScrollListener {

    final ReplyFragment fragment;

    ReplyListOffsetListener(ReplyFragment replyFragment) {
        fragment = replyFragment;
    }

    @Override
    public void shiftChildrenUp(int expandViewOffset, int expandViewHeight) {
        ListView list = fragment.replyList.getListView();
        // Visible rows move up by however far the expanded area runs past the list bottom. Offset
        // 500, height 200 and list height 600 move rows up 100; a result of 0 or less moves
        // nothing.
        int offset = expandViewOffset + expandViewHeight - list.getHeight();
        if (offset > 0) {
            int count = list.getChildCount();
            for (int i = 0; i < count; ++i) {
                list.getChildAt(i).offsetTopAndBottom(-(offset));
            }
        }

    }
}
