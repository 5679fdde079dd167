/*
 * Describes a photo offered for voting as a display item. It returns image, voice, author id and
 * nickname fields, and null or 0 for data a vote photo lacks, such as replies, kisses, dates,
 * district and avatar.
 */
package com.baidu.beautyhunting.model.json;

/**
 * A photo that can be voted on
 */
public class JSONVotePhotoItem implements JSONDisplayItem {

    private String mid;
    private String uid;
    private String image_contsign;
    private String nick_name;
    private Integer width;
    private Integer height;
    private String voice_contsign;
    private Integer voice_dur;

    @Override
    public String getImgDiscript() {
        return image_contsign;
    }
    @Override
    public String getMid() {
        return mid;
    }
    @Override
    public String getVoiceContSign() {
        return voice_contsign;
    }
    @Override
    public Integer getReplyCount() {
        // Null rather than 0, so callers that unbox the reply count must check it first.
        return null;
    }
    @Override
    public int getKissEd() {
        return 0;
    }
    @Override
    public Integer getVoiceDuration() {
        // Returned unconverted, so it may be null, unlike JSONWallListItem, which maps null to 0.
        return voice_dur;
    }
    @Override
    public String getAvatarContSign() {
        return null;
    }
    @Override
    public Integer getKissCount() {
        return null;
    }
    @Override
    public String getUid() {
        return uid;
    }
    @Override
    public String getCreateTime() {
        return null;
    }
    @Override
    public String getNickName() {
        return nick_name;
    }
    @Override
    public String getDistrict() {
        return null;
    }
    @Override
    public int getWidth() {
        // Null width becomes 0; getHeight below does the same.
        return width == null ? 0 : width;
    }
    @Override
    public int getHeight() {
        return height == null ? 0 : height;
    }
    @Override
    public String getContent() {
        return null;
    }

}
