/*
 * Received-gifts collection holding credit experience, level and upgrade need as raw strings, plus
 * per-type counts looked up in gift_list.
 */
package com.baidu.beautyhunting.model.json;

import android.text.TextUtils;

import java.util.ArrayList;

public class JSONGiftsReceivedModel extends JSONCollectionModel<JSONGiftItem> {
	private String exp;
	private String level;
	private String upgrade_exp;
	private ArrayList<RecvItem> gift_list;

	/**
	 * A linear scan that returns the content of the first entry whose type matches, or null when
	 * the list is null or nothing matches. With two "rose" entries holding "3" and then "5",
	 * getRoseCount returns "3".
	 */
	private String getContentByType(String type) {
		String str = null;
		if (gift_list != null) {
			int count = gift_list.size();
			for (int i = 0; i < count; ++i) {
				if (TextUtils.equals(type, gift_list.get(i).type)) {
					str = gift_list.get(i).content;
					break;
				}
			}
		}
		return str;
	}

	public String getCreditExp() {
		return exp;
	}

	public String getCreditLevel() {
		return level;
	}

	public String getCrownCount() {
		return getContentByType("crown");
	}

	public String getDiamondCount() {
		return getContentByType("diamond");
	}

	/**
	 * Limousine and villa counts are stored under the types "car" and "house", not under their
	 * getter names.
	 */
	public String getLimousineCount() {
		return getContentByType("car");
	}

	public String getNecklaceCount() {
		return getContentByType("necklace");
	}

	public String getRoseCount() {
		return getContentByType("rose");
	}

	public String getUpgradeExpNeed() {
		return upgrade_exp;
	}

	public String getVillaCount() {
		return getContentByType("house");
	}
}
