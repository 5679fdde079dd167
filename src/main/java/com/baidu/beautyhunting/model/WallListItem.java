/*
 * A wall item whose cell view also shows the item's content text. The text is set after the
 * superclass builds or reuses the view.
 */
package com.baidu.beautyhunting.model;

import android.view.LayoutInflater;
import android.view.View;

import com.baidu.beautyhunting.model.json.JSONWallListItem;

public final class WallListItem extends WallItem {

	public WallListItem(JSONWallListItem item, int position,
			PlayStopListener listener) {
		super(item, position, listener);
	}
	
	@Override
	public final View createCellView(LayoutInflater inflater, View convertView, int position) {
		View cellView = super.createCellView(inflater, convertView, position);
		viewHolder.contentText.setText(getContent());
		return cellView;
	}
}
