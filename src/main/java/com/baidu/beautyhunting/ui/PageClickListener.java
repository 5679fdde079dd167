/*
 * Passes a click on to the owning fragment's itemClickListener, reporting the position stored when
 * the listener was created.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

final class PageClickListener implements android.view.View.OnClickListener {
    private final int position;
    final TopUserFragment owner;

    PageClickListener(TopUserFragment fragment, int i) {
        owner = fragment;
        position = i;
    }

    public final void onClick(View view) {
        owner.itemClickListener.selectPosition(position);
    }
}
