/*
 * Represents one election history entry as a JSONDisplayItem. It supplies uid, mid, nickname,
 * image content sign, image size and, through getVotes, its ticket count. Avatar, district, time,
 * content and voice return null, and getKissEd returns 0.
 */
package com.baidu.beautyhunting.model.json;

public class JSONElectionHisItem implements JSONDisplayItem {

    private String mid;
    private Integer ticketcount;
    private String image_contsign;
    private String nick_name;
    private String uid;
    private Integer width, height;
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

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getMid() {
        return mid;
    }

    @Override
    public String getAvatarContSign() {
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
    public String getCreateTime() {
        return null;
    }

    @Override
    public String getImgDiscript() {
        return image_contsign;
    }

    /**
     * Width and height must be present: both are unboxed to int, and unboxing a null Integer
     * throws NullPointerException.
     */
    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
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
    
    /**
     * Returns ticketcount as stored, which is null when absent.
     */
    public Integer getVotes() {
        return ticketcount;
    }

}
