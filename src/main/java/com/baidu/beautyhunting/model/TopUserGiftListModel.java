/*
 * Lists top users for a gift list type, paging by the last item's uid and keeping the gift type
 * from each parsed reply. Item widths follow a layout of one full-width item, then two half-width
 * items, then third-width items.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;

import com.baidu.beautyhunting.model.json.JSONCollectionModel;
import com.baidu.beautyhunting.model.json.JSONDisplayItem;
import com.baidu.beautyhunting.model.json.JSONTopUserListItem;
import com.baidu.beautyhunting.model.json.JSONTopUserListModel;
import com.baidu.beautyhunting.util.JsonUtils;

public final class TopUserGiftListModel extends PagedListModel {

	private String giftType = null;
	
	public TopUserGiftListModel(Context context, Handler messageQueue, int padding, String type) {
		super(context, messageQueue, padding);
		dataList = new LastItemCursorList<TopUserItem>();
		setListType(type);
	}

	@Override
	public final DisplayItem createItem(JSONDisplayItem jsonItem, int position) {
		JSONTopUserListItem item = (JSONTopUserListItem)jsonItem;
		
		// Example: position 0 gets contentWidth, positions 1 and 2 get twoColumnWidth, and
		// position 3 onward gets threeColumnWidth.
		int itemWidth;
		if (position == 0)
			itemWidth = contentWidth;
		else if (position < 3)
			itemWidth = twoColumnWidth;
		else
			itemWidth = threeColumnWidth;
		
		return new TopUserItem(item, itemWidth, gapWidth);
	}

	@Override
	public final JSONCollectionModel<JSONTopUserListItem> parseModel(String result) {
		JSONTopUserListModel model = JsonUtils.fromJson(result, JSONTopUserListModel.class);
		// Each parsed reply replaces the stored gift type.
		giftType = model.getGiftType();
		return model;
	}

	public final String getGiftType() {
		return giftType;
	}
}
