/*
 * Loads a wall list of a given type into a top-paged list, with a padding of 0 for column widths.
 * Every item shares the model's two listeners: one stops playback at a position, and the other
 * forwards selections to the model's listener.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;

import com.baidu.beautyhunting.model.json.JSONCollectionModel;
import com.baidu.beautyhunting.model.json.JSONDisplayItem;
import com.baidu.beautyhunting.model.json.JSONTopPhotoListModel;
import com.baidu.beautyhunting.model.json.JSONWallListItem;
import com.baidu.beautyhunting.ui.ItemSelectListener;
import com.baidu.beautyhunting.util.JsonUtils;

public final class WallListModel extends PagedListModel {
	
	/**
	 * Each listener is created once per model and shared by every item the model creates.
	 */
	private PlayStopListener clickListener = new WallClickListener(this);
	private ItemSelectListener messageListener = new WallMessageListener(this);

	public WallListModel(Context context, Handler messageQueue, String type) {
		super(context, messageQueue, 0);
		dataList = new TopPagedList<WallListItem>();
		setListType(type);
	}

	@Override
	public final DisplayItem createItem(JSONDisplayItem jsonItem, int position) {
		JSONWallListItem item = (JSONWallListItem)jsonItem;
		WallListItem listItem = new WallListItem(item, position, clickListener);
		listItem.setClickListener(messageListener);
		listItem.setInfo(listener);
		return listItem;
	}

	@Override
	public final JSONCollectionModel<JSONWallListItem> parseModel(String result) {
		return JsonUtils.fromJson(result, JSONTopPhotoListModel.class);
	}
}
