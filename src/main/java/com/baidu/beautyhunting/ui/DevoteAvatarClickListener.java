/*
 * Handles giver avatar clicks: it reads the DevoteModel stored as the clicked view's tag and
 * dispatches action 102 with the fragment's page type and that model.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

import com.baidu.beautyhunting.model.DevoteModel;

final class DevoteAvatarClickListener implements View.OnClickListener {
    final DevoteListAdapter adapter;
    
    DevoteAvatarClickListener(DevoteListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        Object tag = v.getTag();
        // A tag that is missing or of another type makes the click do nothing.
        if (tag instanceof DevoteModel) {
            DevoteModel devote = (DevoteModel)tag;
            adapter.fragment.actionDispatcher.onAction(102,
                    adapter.fragment.getPageType(),
                    null,
                    devote);
        }
    }
}
