/*
 * Collection of JSONPaidGiftItem with per-position accessors. Each fetches the item through
 * getJsonItemAt and returns null when that lookup yields null, otherwise the item's own value. Two
 * integer switches are exposed as booleans.
 */
package com.baidu.beautyhunting.model.json;

import com.baidu.beautyhunting.util.Carrier;

import java.util.ArrayList;

public class JSONGiftListModel extends JSONCollectionModel<JSONPaidGiftItem> {
	private Integer gfdiamond_enabled;
	private Integer mg_enable;

	public String getIconContSign(int position) {
		JSONPaidGiftItem item = getJsonItemAt(position);
		return item != null ? item.getIconContSign() : null;
	}

	public String getName(int position) {
		JSONPaidGiftItem item = getJsonItemAt(position);
		return item != null ? item.getName() : null;
	}

	public ArrayList<Integer> getNumArray(int position) {
		JSONPaidGiftItem item = getJsonItemAt(position);
		return item != null ? item.getNumArray() : null;
	}

	public ArrayList<Integer> getOperatorArray(Carrier c, int position) {
		JSONPaidGiftItem item = getJsonItemAt(position);
		return item != null ? item.getOperatorArray(c) : null;
	}

	/**
	 * The price falls back to 0 both when the item is missing and when its price is null, so
	 * callers never receive null here.
	 */
	public Float getPrice(int position) {
		JSONPaidGiftItem item = getJsonItemAt(position);
		return item != null && item.getPrice() != null ? item.getPrice() : Float
				.valueOf(0);
	}

	public String getPrompt(int position) {
		JSONPaidGiftItem item = getJsonItemAt(position);
		return item != null ? item.getPrompt() : null;
	}

	public String getType(int position) {
		JSONPaidGiftItem item = getJsonItemAt(position);
		return item != null ? item.getType() : null;
	}

	public boolean isDiamondEnable() {
		// The null check must come first because comparing with 0 unboxes; any non-zero value,
		// such as 2, counts as enabled.
		return gfdiamond_enabled != null && gfdiamond_enabled != 0;
	}

	public boolean isMoreGiftEnable() {
		return mg_enable != null && mg_enable != 0;
	}
}
