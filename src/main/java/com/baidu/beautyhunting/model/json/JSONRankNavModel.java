/*
 * A ranking navigation response that holds a banner and its own list of top lists. Size and item
 * lookup read that list instead of the inherited collection.
 */
package com.baidu.beautyhunting.model.json;

import java.util.ArrayList;

public class JSONRankNavModel extends JSONCollectionModel<JSONTopList> {
	private JSONBannerModel banner;
	private ArrayList<JSONTopList> list;

	@Override
	public int getItemSize() {
		return list == null ? 0 : list.size();
	}
	
	public JSONBannerModel getJSONBannerModel() {
		return banner;
	}

	@Override
	public JSONTopList getJsonItemAt(int idx) {
		// A missing list, or an index at or past its size, yields null; a negative index still
		// reaches list.get.
		return list == null || idx >= list.size() ? null : list.get(idx);
	}
	
	public boolean isDataValid() {
		return banner != null && list != null && list.size() > 0;
	}
}
