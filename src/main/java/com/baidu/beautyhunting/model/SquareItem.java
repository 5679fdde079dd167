/*
 * Turns one square list JSON entry into a display item holding its name, types, up to three
 * pictures and an id. The sub types always end with "total", and the id falls back to the tsid
 * when the tlid is null or "0". pickPicUrl and getPicDescription both choose a picture by how
 * close its aspect ratio is to the display size.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.model.json.JSONPicItem;
import com.baidu.beautyhunting.model.json.JSONSquareListItem;

import java.util.ArrayList;

public final class SquareItem extends DisplayItem {

	private String name;
	private String reqType;
	private String type;
	private String[] subTypes;
	/**
	 * Slots 0, 1 and 2 hold the low, medium and high pictures. A slot stays null when the JSON
	 * lacks that picture.
	 */
	private SquarePic[] pics = new SquarePic[3];
	private int position;
	private boolean highlighted = false;
	private String itemId;
	private boolean usesSubId = false;

	public SquareItem(JSONSquareListItem jsonItem, int position, boolean highlighted) {
		JSONPicItem pic;
		name = jsonItem.getName();
		reqType = jsonItem.getReqType();
		type = jsonItem.getType();
		ArrayList<String> sublist = jsonItem.getSubList();

		// Example: a sub list [a, b] gives subTypes [a, b, total], and a null or empty list gives
		// [total].
		if (sublist == null || sublist.size() == 0) {
			subTypes = new String[] { "total" };
		} else {
			subTypes = new String[sublist.size() + 1];
			int i;
			for (i = 0; i < sublist.size(); i++) {
				subTypes[i] = sublist.get(i);
			}
			// After the loop, i equals sublist.size(), which indexes the extra last slot.
			subTypes[i] = "total";
		}

		if ((pic = jsonItem.getLowPic()) != null) {
			pics[0] = new SquarePic(this, pic);
		}
		if ((pic = jsonItem.getMediumPic()) != null) {
			pics[1] = new SquarePic(this, pic);
		}
		if ((pic = jsonItem.getHighPic()) != null) {
			pics[2] = new SquarePic(this, pic);
		}

		itemId = jsonItem.getTLId();
		if (itemId == null || "0".equals(itemId)) {
			// 如果没有tlid，就用tsid来代替
			itemId = jsonItem.getTSId();
			usesSubId = true;
		}
		this.position = position;
		this.highlighted = highlighted;
	}

	/**
	 * 这个接口用于判断当前item使用的是否为tsid
	 * 生成itemId的规则为：如果tlid为空或为0，则使用tsid。
	 */
	public boolean usesSubIdFlag() {
		return usesSubId;
	}
	
	/**
	 * Picks the picture whose width/height ratio is closest to the display ratio. A difference of
	 * 3 or more never wins, and if nothing matches, the first present picture is used.
	 */
	public String pickPicUrl(int widthPx, int heightPx) {
		// widthPx, heightPx为实际显示（大概）的尺寸
		int idx = firstPicIndex();
		// heightPx of 0 makes the ratio infinite, or NaN for 0/0. No picture then matches and
		// the first present picture is used.
		float ratio = (float) widthPx / heightPx;
		float minDiffer = 3;
		for (int i = 0; i < pics.length; i++) {
			if (pics[i] != null && pics[i].width != 0 && pics[i].height != 0) {
				float differ = Math.abs((float) pics[i].width / pics[i].height - ratio);
				if (differ < minDiffer) {
					// 若比例差距不大，优先选用比显示尺寸大的图片
					if (differ < 0.01 && widthPx < pics[i].width) {
						idx = i;
						break;
					}
					minDiffer = differ;
					idx = i;
				}
			}
		}
		// The URL is sized to widthPx from the chosen picture's description. It is null when no
		// picture exists, because firstPicIndex then gives 0 and slot 0 is null.
		return pics[idx] == null ? null : ImageUrlCache.getInstance().
				getSizedUrl(pics[idx].description, widthPx, "selftimerandroid_image");
	}

	/**
	 * Uses the same closest-ratio choice as pickPicUrl but without the early pick of a larger
	 * picture, so equal ratios resolve to the lowest slot.
	 */
	public String getPicDescription(int widthPx, int heightPx) {
		int idx = firstPicIndex();
		float ratio = (float) widthPx / heightPx;
		float minDiffer = 3;
		for (int i = 0; i < pics.length; i++) {
			if (pics[i] != null && pics[i].width != 0 && pics[i].height != 0) {
				float differ = Math.abs((float) pics[i].width / pics[i].height - ratio);
				if (differ < minDiffer) {
					minDiffer = differ;
					idx = i;
				}
			}
		}
		return pics[idx] == null ? null : pics[idx].description;
	}

	/**
	 * Returns 0 when no slot is filled, which callers see as a null pics[0].
	 */
	private int firstPicIndex() {
		for (int i = 0; i < pics.length; i++) {
			if (pics[i] != null) {
				return i;
			}
		}
		return 0;
	}

	public int getPosition() {
		return position;
	}

	public String getReqType() {
		return reqType;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	public void markHighlighted() {
		highlighted = true;
	}

	public String[] getSubTypes() {
		return subTypes;
	}

	@Override
	public String getMid() {
		return itemId;
	}

	@Override
	public String getUid() {
		// Square items have no user id; only getMid identifies them.
		return "";
	}
}
