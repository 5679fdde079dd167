/*
 * Adapts a contribution record, a JSONContrib gift plus a JSONGiver actor, to JSONDisplayItem so
 * it can be held by a JSONCollectionModel. Uid, avatar and nickname come from actor, and content
 * comes from gift; the remaining display fields are fixed at null or 0. Each getter that reads a
 * nested object returns null when that object is absent.
 */
package com.baidu.beautyhunting.model.json;

public class JSONDevoteItem implements JSONDisplayItem {
    private JSONContrib gift;
    private JSONGiver actor;

    @Override
    public String getUid() {
        return actor == null ? null : actor.uid;
    }

    @Override
    public String getMid() {
        return null;
    }

    @Override
    public String getAvatarContSign() {
        return actor == null ? null : actor.head;
    }

    @Override
    public String getNickName() {
        return actor == null ? null : actor.nick_name;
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

    /**
     * No image fields exist in this record, so width and height are always 0.
     */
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
    public Integer getVoiceDuration() {
        return null;
    }

    @Override
    public String getContent() {
        return gift == null ? null : gift.content;
    }

    /**
     * Unlike JSONGiftActor, which defaults exp to 0 and level to 1, these pass null through.
     */
    public Integer getContributeExp() {
        return actor == null ? null : actor.contribution_exp;
    }

    public Integer getContributeLevel() {
        return actor == null ? null : actor.contribution_level;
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

    public Integer getWealth() {
        return actor == null ? null : actor.wealth;
    }

    public Integer getWealthLevel() {
        return actor == null ? null : actor.wealth_level;
    }

}
