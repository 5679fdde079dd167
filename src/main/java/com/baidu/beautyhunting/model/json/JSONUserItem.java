/*
 * Carries a user from a list as a display item. The user-related interface methods return the
 * stored fields. The post-related ones, such as media, counts, dates and sizes, return null or 0
 * because a user record has none.
 */
package com.baidu.beautyhunting.model.json;

public class JSONUserItem implements JSONDisplayItem {
    private String uid;

    private String nick_name;

    private String sex;

    private String role;

    private String signature;

    private Integer photo_count;

    private String head;

    private Boolean pm_enable;

    private Integer pmi_enable;

    private String title;

    public String getUid() {
        return uid;
    }

    public String getNickName() {
        return nick_name;
    }

    public String getSex() {
        return sex;
    }

    public String getRole() {
        return role;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * The head field serves as the avatar content sign.
     */
    public String getAvatarContSign() {
        return head;
    }

    public Integer getPhotoCount() {
        return photo_count;
    }

    /**
     * Returns the raw Boolean, which stays null when the value is missing; unboxing it directly
     * would throw.
     */
    public Boolean isPmEnable() {
        return pm_enable;
    }

    public Integer isPmiEnable() {
        return pmi_enable;
    }

    public String getTitle() {
        return title;
    }

    /**
     * From here on every method is a fixed placeholder: object getters return null and int getters
     * return 0, so callers must guard against null.
     */
    public String getMid() {
        return null;
    }

    public String getImgDiscript() {
        return null;
    }

    public Integer getKissCount() {
        return null;
    }

    public Integer getReplyCount() {
        return null;
    }

    public String getDistrict() {
        return null;
    }

    public String getContent() {
        return null;
    }

    public String getCreateTime() {
        return null;
    }

    public String getVoiceContSign() {
        return null;
    }

    public Integer getVoiceDuration() {
        return null;
    }

    public int getKissEd() {
        return 0;
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

}
