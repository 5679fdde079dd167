/*
 * Dispatches action code 102 with the page type, nickname and uid of the tapped grid item, and
 * does nothing while the host has no dispatcher.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.beautyhunting.model.DisplayItem;

final class StarItemClickListener implements AdapterView.OnItemClickListener {
    final StarListFragment host;

    StarItemClickListener(final StarListFragment host) {
        this.host = host;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        if (this.host.actionDispatcher != null) {
            // No bounds check: the position is used as the model index directly.
            final DisplayItem item = this.host.dataModel.getItem(position);
            this.host.actionDispatcher.onAction(102, this.host.getPageType(), item.getNickName(), item.getUid());
        }
    }
}
