/*
 * Handles a click on a gift row's avatar: when the view's tag is a GiftItem and the adapter's
 * owning fragment has an action dispatcher, it sends action 102 with that fragment's page type and
 * the item.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

import com.baidu.beautyhunting.model.GiftItem;

final class AvatarClickListener3 implements View.OnClickListener {

	final GiftSentAdapter adapter;

	AvatarClickListener3(GiftSentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		Object tag = view.getTag();
		if (tag instanceof GiftItem && adapter.owner.actionDispatcher != null) {
			GiftItem item = (GiftItem) tag;
			adapter.owner.actionDispatcher.onAction(102, adapter.owner.getPageType(), null, item);
		}
	}
}
