/*
 * Sends a click to the owning fragment's itemClickListener, giving the position captured at
 * construction so each view reports its own index.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

final class TabClickListener implements android.view.View.OnClickListener {
    private final int position;
    final TopUserFragment owner;

    TabClickListener(TopUserFragment fragment, int i) {
        owner = fragment;
        position = i;
    }

    public final void onClick(View view) {
        owner.itemClickListener.selectPosition(position);
    }
}
