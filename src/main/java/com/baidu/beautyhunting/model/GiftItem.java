/*
 * Holds one row of a gift list as plain values copied from a JSONGiftItem, with the follow flag
 * kept by FollowableItem. Strings are copied as they are. Each numeric field becomes a primitive,
 * with zero used when the JSON value is missing, so the numeric getters never return null. The
 * photo size is passed in and used to size the avatar URL.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.model.json.JSONGiftItem;

public final class GiftItem extends FollowableItem {

    private String gTid;

    private String giftType;

    private String uid;

    private String tUid;

    private String nickName;

    private String content;

    private String avatarContSign;

    /**
     * Pixel size handed to ImageUrlCache for the avatar; GiftSendedModel passes the mini photo
     * width dimension.
     */
    private int photoSize;

    /**
     * A string copied from isFemale(), not a boolean.
     */
    private String female;

    private boolean pmEnable;

    private boolean pmiEnable;

    private String ranking;

    private int wealth;

    private int wealthLevel;

    private int contribExp;

    private int contribLevel;

    private float tradeAccount;

    private int tradeWealth;

    private int tradeStatus;

    private int tradeCount;

    public GiftItem(JSONGiftItem jSONGiftItem, int i) {
        super(jSONGiftItem);
        this.gTid = jSONGiftItem.getGTid();
        this.giftType = jSONGiftItem.getGiftType();
        this.uid = jSONGiftItem.getUid();
        this.tUid = jSONGiftItem.getTUid();
        this.nickName = jSONGiftItem.getNickName();
        this.content = jSONGiftItem.getContent();
        this.avatarContSign = jSONGiftItem.getAvatarContSign();
        this.photoSize = i;
        this.female = jSONGiftItem.isFemale();
        this.pmEnable = jSONGiftItem.isPmEnable();
        this.pmiEnable = jSONGiftItem.isPmiEnable();
        this.ranking = jSONGiftItem.getRanking();
        // Each numeric field falls back to 0, or 0.0f for the trade account, when absent, so a
        // missing wealth and a wealth of 0 read the same.
        this.wealth = jSONGiftItem.getWealth() == null ? 0 : jSONGiftItem.getWealth().intValue();
        this.wealthLevel = jSONGiftItem.getWealth_level() == null ? 0 : jSONGiftItem.getWealth_level().intValue();
        this.contribExp = jSONGiftItem.getContributeExp() == null ? 0 : jSONGiftItem.getContributeExp().intValue();
        this.contribLevel = jSONGiftItem.getContributeLevel() == null ? 0 : jSONGiftItem.getContributeLevel().intValue();
        this.tradeAccount = jSONGiftItem.getTradeAccount() == null ? 0.0f : jSONGiftItem.getTradeAccount().floatValue();
        this.tradeWealth = jSONGiftItem.getTradeWealth() == null ? 0 : jSONGiftItem.getTradeWealth().intValue();
        this.tradeStatus = jSONGiftItem.getTradeStatus() == null ? 0 : jSONGiftItem.getTradeStatus().intValue();
        this.tradeCount = jSONGiftItem.getTradeCount() == null ? 0 : jSONGiftItem.getTradeCount().intValue();
    }

    @Override
    public final String getNickName() {
        return this.nickName;
    }

    /**
     * Boxes the stored int, so unlike the JSON getter the result is never null.
     */
    public final Integer getContribLevel() {
        return this.contribLevel;
    }

    public final int getTradeWealth() {
        return this.tradeWealth;
    }

    public final float getTradeAccount() {
        return this.tradeAccount;
    }

    public final int getTradeStatus() {
        return this.tradeStatus;
    }

    public final int getTradeCount() {
        return this.tradeCount;
    }

    public final String getGiftType() {
        return this.giftType;
    }

    @Override
    public final String getMid() {
        // Gift rows carry no media id, so this always returns null.
        return null;
    }

    @Override
    public final String getUid() {
        return this.uid;
    }

    public final String getGTid() {
        return this.gTid;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getAvatarContSign() {
        return this.avatarContSign;
    }

    public final String getAvatarUrl() {
        // Builds the URL on each call from the stored sign and photoSize, with the same tag
        // argument DevoteModel2 uses.
        return ImageUrlCache.getInstance().getSizedUrl(this.avatarContSign, this.photoSize, "selftimerandroid_head");
    }

    public final String getFemale() {
        return this.female;
    }

    public final boolean isPmEnable() {
        return this.pmEnable;
    }

    public final boolean isPmiEnable() {
        return this.pmiEnable;
    }

    public final String getRanking() {
        return this.ranking;
    }

    /**
     * Wealth, wealth level and contribution experience are likewise boxed from ints and so are
     * never null.
     */
    public final Integer getWealth() {
        return this.wealth;
    }

    public final Integer getWealthLevel() {
        return this.wealthLevel;
    }

    public final Integer getContribExp() {
        return this.contribExp;
    }
}
