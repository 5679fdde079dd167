package com.baidu.beautyhunting.model.json;

import java.util.ArrayList;

/**
 * One brand of a brand list: its id, Chinese name, icons and the number of photos tagged with it,
 * with the photo and user the entry came from.
 */
public class JSONBrandItem extends FakeJsonDisplayItem {
	public String brand_id;
	public String cname;
	public int count;
	public ArrayList<ICON_M> icon;
	private String mid;
	private String uid;

	@Override
	public String getMid() {
		return mid;
	}

	@Override
	public String getUid() {
		return uid;
	}
}
