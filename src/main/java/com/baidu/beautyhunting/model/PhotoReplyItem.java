/*
 * List item for one reply, copying the id, author, nickname, content, target nickname, avatar sign
 * and deletable flag from a JSONPhotoReplyItem. Two items count as the same image when their reply
 * ids match.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.model.json.JSONPhotoReplyItem;

public class PhotoReplyItem extends DisplayItem {

	private String replyId;
	private String uid;
	private String avatarSign;
	private String nickName3;
	private String content3;
	private String toNickName;
	private int position;
	private Boolean deletable;

	public PhotoReplyItem(final JSONPhotoReplyItem jsonItem, final int position) {
		super(jsonItem);
		replyId = jsonItem.getRid();
		uid = jsonItem.getUid();
		nickName3 = jsonItem.getNickName();
		content3 = jsonItem.getContent();
		toNickName = jsonItem.getToNickName();
		avatarSign = jsonItem.getAvatarContSign();
		// The stored position is later passed to getSizedUrl as the avatar size, and
		// PhotoReplyListModel supplies its avatar pixel size in this argument.
		this.position = position;
		deletable = jsonItem.getDeletable();
	}

	@Override
	public final String getNickName() {
		return nickName3;
	}

	@Override
	public String getMid() {
		return null;
	}

	@Override
	public String getUid() {
		return uid;
	}

	@Override
	public final boolean isSameImage(DisplayItem other) {
		return other instanceof PhotoReplyItem ? replyId
				.equals(((PhotoReplyItem) other).replyId) : false;
	}

	public final String getReplyId() {
		return replyId;
	}

	public final boolean isDeletable() {
		// A missing flag means the reply is not deletable.
		return deletable == null ? false : deletable;
	}

	public final String getContent3() {
		return content3;
	}

	public final String getAvatarUrl() {
		return ImageUrlCache.getInstance().getSizedUrl(avatarSign, position,
				"selftimerandroid_head");
	}

	public final String getToNickName() {
		return toNickName;
	}

}
