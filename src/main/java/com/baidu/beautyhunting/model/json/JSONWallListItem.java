/*
 * Represents one wall post for display, combining the photo, voice and text content with the
 * author's details, a list of reply previews and messaging, gift and online flags. Counters and
 * voice duration map null to 0, and width and height are parsed from strings. Some flags are
 * returned raw as nullable Boolean or Integer. Replies are read by index through getReplyJsonItem.
 */
package com.baidu.beautyhunting.model.json;

import java.util.ArrayList;

public class JSONWallListItem implements JSONDisplayItem {
    private String uid;
    private String title;
    private String mid;
    private String image_contsign;
    private String voice_contsign;
    private String nick_name;
    private String head;
    private Integer reply_count;
    private Integer voice_dur;
    private Integer kiss_count;
    private Integer kissed;
    private String district;
    private String width;
    private String height;
    private String content;
    private String create_time;

    private ArrayList<JSONPhotoReplyItem> reply;

    private Boolean pm_enable;
    private Integer pmi_enable;
    private Integer online;
    private Boolean gift_enable;
    private Integer gfdiamond_enabled;
    
    @Override
    public Integer getReplyCount() {
        return reply_count == null ? 0 : reply_count;
    }

    public JSONPhotoReplyItem getReplyJsonItem(int pos) {
        // Returns null for a missing list or a pos at or past the end; pos is expected to be
        // non-negative because the check does not cover values below 0.
        if (reply != null && pos < reply.size()) {
            return reply.get(pos);
        } else {
            return null;
        }
    }

    @Override
    public String getMid() {
        return mid;
    }

    @Override
    public String getDistrict() {
        return district;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getCreateTime() {
        return create_time;
    }

    @Override
    public String getAvatarContSign() {
        return head;
    }

    @Override
    public String getNickName() {
        return nick_name;
    }

    @Override
    public String getImgDiscript() {
        return image_contsign;
    }

    @Override
    public String getVoiceContSign() {
        return voice_contsign;
    }

    @Override
    public Integer getVoiceDuration() {
        return voice_dur == null ? 0 : voice_dur;
    }

    @Override
    public Integer getKissCount() {
        return kiss_count == null ? 0 : kiss_count;
    }

    @Override
    public int getKissEd() {
        return kissed == null ? 0 : kissed;
    }

    @Override
    public String getContent() {
        return content;
    }

    public boolean getOnlineState() {

        // Writes 0 into the field on the first null read, so the object changes; after that only 1
        // means online and 2 gives false.
        if (null == online) {
           online = 0;
        }

        return (1 == online) ? true : false;
    }

    public Integer getPmiEnable() {
        return pmi_enable;
    }

    public Boolean isPmEnable() {
        // May return null when the flag is missing.
        return pm_enable;
    }

    @Override
    public int getWidth() {
        // A non-null width must be a decimal string, because Integer.parseInt throws
        // NumberFormatException here with no fallback; null gives 0.
        return width == null ? 0 : Integer.parseInt(width);
    }

    @Override
    public int getHeight() {
        return height == null ? 0 : Integer.parseInt(height);
    }

    public Boolean isGiftEnable(){
        return gift_enable;
    }
    public boolean isDiamondEnabled(){
        return gfdiamond_enabled != null ? gfdiamond_enabled == 1 : false;
    }
}
