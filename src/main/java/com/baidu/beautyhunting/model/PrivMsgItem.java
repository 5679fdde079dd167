/*
 * Private-message list item built from a message and its sender's user entry. The parent
 * DisplayItem gets the user's head as a square picture at avatarSize, and the message fields are
 * copied one by one. Two items are the same when their rids match. msgClass, imageSign and extra
 * can change after creation.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.model.json.JSONPicItem;
import com.baidu.beautyhunting.model.json.JSONPrivMsgItem;
import com.baidu.beautyhunting.model.json.JSONPrivMsgUserItem;

public final class PrivMsgItem extends DisplayItem {

	private String rid;
	private String uid;
	private String touid;
	private String content4;
	private String createTime2;
	private String imageSign;
	private String pid;
	private String voiceSign;
	private int voiceDur;
	private int msgClass;
	private boolean pmiEnable;
	private String extra;

	public PrivMsgItem(final JSONPrivMsgItem jsonItem,
			final JSONPrivMsgUserItem user, final int avatarSize) {
		// The picture handed to the parent is the user's head; the message's own image sign is
		// kept separately in imageSign.
		super(new JSONPicItem(user.get_head(), avatarSize, avatarSize));
		rid = jsonItem.get_rid();
		uid = jsonItem.get_uid();
		touid = jsonItem.get_touid();
		content4 = jsonItem.get_content();
		createTime2 = jsonItem.get_create_time();
		imageSign = jsonItem.getImage_contsign();
		voiceSign = jsonItem.getVoice_contsign();
		voiceDur = jsonItem.getVoice_dur();
		pid = jsonItem.getPid();
		msgClass = jsonItem.get_mgsclass();
		pmiEnable = user.get_pmi_enable();
	}

	@Override
	public String getMid() {
		return null;
	}

	public void setMsgClass(int msgClass) {
		this.msgClass = msgClass;
	}

	public void setImageSign(String imageSign) {
		this.imageSign = imageSign;
	}

	@Override
	public String getUid() {
		return uid;
	}

	@Override
	public final boolean isSameImage(DisplayItem other) {
		// Items of other types never match, and a null rid on the other item gives false.
		return other instanceof PrivMsgItem ? rid
				.equals(((PrivMsgItem) other).rid) : false;
	}

	public String getRid() {
		return rid;
	}

	/**
	 * Returns the same uid as getUid.
	 */
	public String getUid2() {
		return uid;
	}

	/**
	 * extra is not read from the JSON, so it stays null until this is called.
	 */
	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getTouid() {
		return touid;
	}

	public String getContent4() {
		return content4;
	}

	public String getCreateTime2() {
		return createTime2;
	}

	public String getImageSign() {
		return imageSign;
	}

	public String getVoiceSign() {
		return voiceSign;
	}

	public int getMsgClass() {
		return msgClass;
	}

	public String getPid() {
		return pid;
	}

	public String getExtra2() {
		return extra;
	}

	public boolean isPmiEnable() {
		return pmiEnable;
	}

}
