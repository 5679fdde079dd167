/*
 * Wraps a top user JSON entry with its member id, ranking, title, gift and diamond flags and gift
 * count, and can force a square display size. Null JSON flags and counts become false or 0.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.model.json.JSONTopUserListItem;

public class TopUserItem extends UserItem2 {

	private String memberId;
	private int ranking;
	private String title;
	private boolean giftEnabled;
	private boolean diamondEnabled;
	private int giftNum;
	private int widthOverride;
	private int heightOverride;
	private int layoutType;
	
	public TopUserItem(JSONTopUserListItem item, int widthPx, int type) {
		super(item);
		// The height is set equal to the width, so a positive widthPx makes the cell square. A
		// value of 0 or less falls back to the superclass sizes in getDisplayWidth and
		// getDisplayHeight.
		widthOverride = widthPx;
		heightOverride = widthPx;
		memberId = item.getMid();
		ranking = item.getRanking();
		title = item.getTitle();
		if (item.isGiftEnabled() == null)
			giftEnabled = false;
		else 
			giftEnabled = item.isGiftEnabled();
		
		// Diamonds count as enabled only when the value is exactly 1; null or any other number
		// gives false.
		diamondEnabled = item.getDiamondEnable() != null &&
				item.getDiamondEnable() == 1;
		
		giftNum = item.getGiftNum() == null ? 0 : item.getGiftNum();		
		layoutType = type;
	}

	@Override
	public final String getMid() {
		return memberId;
	}

	public final int getRanking() {
		return ranking;
	}

	public final String getTitle() {
		return title;
	}
	
	public final boolean isGiftEnabled() {
		return giftEnabled;
	}

	public final boolean isDiamondEnabled() {
		return diamondEnabled;
	}
	
	public final int getGiftNum() {
		return giftNum;
	}

	@Override
	public final int getDisplayWidth() {
		return widthOverride > 0 ? widthOverride : super.getDisplayWidth();
	}

	@Override
	public final int getDisplayHeight() {
		return heightOverride > 0 ? heightOverride : super.getDisplayHeight();
	}
}
