/*
 * Loads the square list into a top-paged list of SquareItems. Pages are requested through
 * SquareListRequest and replies are parsed as SquareListResponse. getAssetName names
 * preload_rank.json as the model's asset.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;

import com.baidu.beautyhunting.model.json.JSONCollectionModel;
import com.baidu.beautyhunting.model.json.JSONDisplayItem;
import com.baidu.beautyhunting.model.json.JSONSquareListItem;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;
import com.baidu.beautyhunting.util.JsonUtils;

public final class SquareListModel extends BaseListModel {

	public SquareListModel(Context context, Handler messageQueue) {
		super(context, messageQueue);
		dataList = new TopPagedList<SquareItem>();
	}

	private int[] columnSpans = new int[] {};

	@Override
	public final Request createRequest(ResponseListener listener, long timeoutMillis) {
		return new SquareListRequest(this, listener, context);
	}

	@Override
	public final DisplayItem createItem(JSONDisplayItem jsonItem, int position) {
		// Example: before the model is loaded, items at positions 0 to 7 are created unhighlighted
		// and position 8 is highlighted. Once isLoaded is true, every new item is highlighted.
		JSONSquareListItem item = (JSONSquareListItem)jsonItem;
		// An item is highlighted when the model is loaded or its position is greater than 7.
		return new SquareItem(item, position,
				isLoaded() || position > 7);
	}

	@Override
	public final JSONCollectionModel<JSONSquareListItem> parseModel(String result) {
		return JsonUtils.fromJson(result, SquareListResponse.class);
	}

	
	@Override
	public final String getAssetName() {
		return "preload_rank.json";
	}
	
}
