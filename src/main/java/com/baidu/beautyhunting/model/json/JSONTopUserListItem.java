package com.baidu.beautyhunting.model.json;

/**
 * One user of a top (star) list: the user fields plus the photo that ranked, the rank, and the
 * gift switches. The flags and the gift count may be null when the reply omits them.
 */
public class JSONTopUserListItem extends JSONUserItem {
	private String mid;
	private Integer ranking;
	private Boolean gift_enable;
	private Integer diamond_enable;
	private Integer gift_num;

	@Override
	public String getMid() {
		return mid;
	}

	/**
	 * A missing rank reads 0.
	 */
	public int getRanking() {
		return ranking == null ? 0 : ranking.intValue();
	}

	public Boolean isGiftEnabled() {
		return gift_enable;
	}

	public Integer getDiamondEnable() {
		return diamond_enable;
	}

	public Integer getGiftNum() {
		return gift_num;
	}
}
