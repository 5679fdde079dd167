/*
 * Adapts a gift record, built from a JSONGiftActor and a JSONGift, to the JSONDisplayItem
 * interface. Each getter forwards to actor or gift and substitutes a default when that part is
 * null: text comes back as null, while counts and levels get fixed fallbacks. Interface members
 * with no gift counterpart, such as district, size, kisses, replies and voice, return null or 0
 * unconditionally.
 */
package com.baidu.beautyhunting.model.json;

public class JSONGiftItem implements JSONDisplayItem {
	private JSONGiftActor actor;
	private JSONGift gift;

	@Override
	public String getAvatarContSign() {
		return actor == null ? null : actor.getAvatarContSign();
	}

	@Override
	public String getContent() {
		return gift == null ? null : gift.getContent();
	}

	/**
	 * A missing actor yields 0 experience, while getContributeLevel below falls back to 1, not 0.
	 */
	public Integer getContributeExp() {
		return actor == null ? Integer.valueOf(0) : actor.getContributeExp();
	}

	public Integer getContributeLevel() {
		return actor == null ? Integer.valueOf(1) : actor.getContributeLevel();
	}

	@Override
	public String getCreateTime() {
		return gift == null ? null : gift.getSendTime();
	}

	@Override
	public String getDistrict() {
		return null;
	}

	public Integer getFollowed() {
		return actor == null ? null : actor.isFollowed();
	}

	public String getGiftType() {
		return gift == null ? null : gift.getType();
	}

	@Override
	public int getHeight() {
		return 0;
	}

	@Override
	public String getImgDiscript() {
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
	public String getMid() {
		return null;
	}

	@Override
	public String getNickName() {
		return actor == null ? null : actor.getNickName();
	}

	public String getRanking() {
		return gift == null ? null : gift.getRanking();
	}

	@Override
	public Integer getReplyCount() {
		return null;
	}

	/**
	 * The trade getters fall back to 0 only when gift is null; a null value from a present gift
	 * passes through unchanged.
	 */
	public Float getTradeAccount() {
		return gift == null ? Float.valueOf(0) : gift.getTradeAccount();
	}

	public Integer getTradeCount() {
		return gift == null ? Integer.valueOf(0) : gift.getTradeCount();
	}

	public Integer getTradeStatus() {
		return gift == null ? Integer.valueOf(0) : gift.getTradeStatus();
	}
	public Integer getTradeWealth() {
		return gift == null ? Integer.valueOf(0) : gift.getTradeWealth();
	}

	@Override
	public String getUid() {
		return actor == null ? null : actor.getUid();
	}

	/**
	 * Falls back to the string "1" when actor is absent.
	 */
	public String isFemale() {
		return actor == null ? "1" : actor.isFemale();
	}

	@Override
	public String getVoiceContSign() {
		return null;
	}

	@Override
	public Integer getVoiceDuration() {
		return null;
	}

	@Override
	public int getWidth() {
		return 0;
	}

	public Integer getWealth() {
		return actor == null ? null : actor.getWealth();
	}

	public Integer getWealth_level() {
		return actor == null ? null : actor.getWealth_level();
	}

	public String getGTid() {
		return gift == null ? null : gift.getGTid();
	}
	
	public String getTUid(){
		return gift == null ? null : gift.getTUid();
	}

	/**
	 * 
	 * @return 是否支持接话筒 1:该用户支持 0:该用户不支持
	 */
	public boolean isPmEnable() {
		// A null actor or a null flag both give false; otherwise the flag is unboxed, and since
		// isPmEnable is called twice, both calls must return the same value.
		return actor == null || actor.isPmEnable() == null ? false : actor
				.isPmEnable();
	}

	/**
	 * 
	 * @return 是否支持电话邀请1:该用户支持 0:该用户不支持
	 */
	public boolean isPmiEnable() {
		boolean isUserIsPmiEable = false;
		if (actor != null && actor.isPmiEnable() != null) {
			// Only exactly 1 enables the feature; 0, 2 or null leave the result false.
			if (1 == actor.isPmiEnable())
				isUserIsPmiEable = true;
		}
		return isUserIsPmiEable;
	}
}
