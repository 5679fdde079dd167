/*
 * Handles taps on rank tiles. The tile's Integer tag indexes fragment.dataModel. When the item's
 * usesSubIdFlag is set, it sends action 121 with the item's name through the fragment's
 * actionDispatcher. Otherwise it opens the item's category on the BeautyHunting activity, using
 * its type, request type, name and sub-types.
 */
package com.baidu.beautyhunting.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.model.SquareItem;

final class RankItemClickListener implements View.OnClickListener {

    final RankGridAdapter adapter;

    RankItemClickListener(RankGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View clicked) {
        Object tag = clicked.getTag();
        FragmentActivity activity = adapter.fragment.getActivity();
        // Taps on a tile without an Integer tag, or on a detached fragment whose activity is null,
        // do nothing.
        if (tag instanceof Integer && activity instanceof BeautyHunting) {
            SquareItem item = (SquareItem)
                adapter.fragment.dataModel.getItem(((Integer) tag).intValue());

            if (item.usesSubIdFlag()) {
                adapter.fragment.actionDispatcher.
                    onAction(121, 0, item.getName(), null);
            }
            else {
                BeautyHunting hunting = (BeautyHunting) activity;
                hunting.openCategory(item.getType(), item.getReqType(), item.getName(), item.getSubTypes());
            }
        }
    }
}
