/*
 * Opens the popup page on the host of its PhotoDetailAdapter, whatever view was clicked.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

final class CommentClickListener2 implements View.OnClickListener {
    final PhotoDetailAdapter detail;


    CommentClickListener2(PhotoDetailAdapter detail) {
        this.detail = detail;
    }

    @Override
    public final void onClick(View v) {
        detail.host.openPopupPage();
    }
}
