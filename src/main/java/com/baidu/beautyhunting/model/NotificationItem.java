/*
 * Reply item extended with notification fields read from a JSONNotificationListItem. It overrides
 * uid, mid and the image description with those fields, returns empty content, and builds its
 * image URL from the content sign at the given size.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.model.json.JSONNotificationListItem;

public final class NotificationItem extends PhotoReplyItem {

	private String uid2;
	private String contSign;
	private String mid;
	private int size;
	private String touid;
	private int position2;

	public NotificationItem(final JSONNotificationListItem jsonItem,
			final int position, final int size, final int position2) {
		// The parent receives position, which PhotoReplyItem uses as its avatar size, while
		// getPosition returns position2.
		super(jsonItem, position);
		this.size = size;
		contSign = jsonItem.getMiniContSign();
		mid = jsonItem.getMid();
		uid2 = jsonItem.getUid();
		touid = jsonItem.getTouid();
		this.position2 = position2;
	}

	@Override
	public String getContent() {
		return "";
	}

	@Override
	public String getImgDescript() {
		return contSign;
	}

	@Override
	public String getMid() {
		return mid;
	}

	@Override
	public String getUid() {
		return uid2;
	}

	public String getImageUrl() {
		return ImageUrlCache.getInstance().getSizedUrl(contSign, size,
				"selftimerandroid_image");
	}

	public int getPosition() {
		return position2;
	}

	public String getTouid() {
		return touid;
	}

}
