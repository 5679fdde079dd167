package com.baidu.beautyhunting.ui;

import android.view.View;

import com.baidu.beautyhunting.model.GiftItem;

/**
 * Sends page action 102 with the GiftItem from the avatar tag set in getView. Does nothing without
 * a dispatcher or a GiftItem tag.
 */
final class GiftAvatarClickListener implements View.OnClickListener {
    GiftAvatarClickListener(GiftAdapter owner2) {
        adapter = owner2;
    }

    @Override
    public final void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof GiftItem && adapter.owner.actionDispatcher != null) {
            GiftItem giftItem = (GiftItem) tag;
            adapter.owner.actionDispatcher.onAction(102, adapter.owner.getPageType(), null,
                    giftItem);
        }
    }

    private final GiftAdapter adapter;
}
