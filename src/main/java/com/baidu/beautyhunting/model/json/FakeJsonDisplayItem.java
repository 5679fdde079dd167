package com.baidu.beautyhunting.model.json;

/**
 * Base of list entries that are not photos (gifts, conversations, brands, regions ...). They are
 * kept in JSONCollectionModel lists, so they must be JSONDisplayItems; every getter here answers
 * null or 0 and subclasses override those they have data for.
 */
public abstract class FakeJsonDisplayItem implements JSONDisplayItem {

	@Override
	public String getUid() {
		return null;
	}

	@Override
	public String getMid() {
		return null;
	}

	@Override
	public String getAvatarContSign() {
		return null;
	}

	@Override
	public String getNickName() {
		return null;
	}

	@Override
	public String getDistrict() {
		return null;
	}

	@Override
	public String getCreateTime() {
		return null;
	}

	@Override
	public String getImgDiscript() {
		return null;
	}

	@Override
	public int getWidth() {
		return 0;
	}

	@Override
	public int getHeight() {
		return 0;
	}

	@Override
	public String getVoiceContSign() {
		return null;
	}

	@Override
	public String getContent() {
		return null;
	}

	@Override
	public Integer getVoiceDuration() {
		return null;
	}

	@Override
	public Integer getKissCount() {
		return null;
	}

	@Override
	public int getKissEd() {
		return 0;
	}

	@Override
	public Integer getReplyCount() {
		return null;
	}
}
