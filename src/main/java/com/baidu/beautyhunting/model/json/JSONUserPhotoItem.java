/*
 * Represents one photo post by a user for display, parsing width, height and voice duration from
 * stored strings with fallbacks when they are not numeric. Unlike the other fields, the avatar is
 * assigned through setAvatar, so getAvatarContSign returns null until that call. Reply and
 * kiss-state getters always return 0 and the nickname is always null.
 */
package com.baidu.beautyhunting.model.json;

public class JSONUserPhotoItem implements JSONDisplayItem {
    private static final String TAG = JSONUserPhotoItem.class.getSimpleName();
    private String mid;
    private String uid;
    private Integer incurrentts;
    private String image_contsign;
    private String voice_contsign;
    private String content;
    private String voice_dur;
    private String district;
    private String width;
    private String height;
    private String mAvatarContSign;
    private String create_time;
    private Integer kiss_count;
    public Integer getKissCount(){
        return kiss_count;
    }
    public Integer getPhotoType() {
        return incurrentts;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getAvatarContSign() {
        return mAvatarContSign;
    }

    @Override
    public String getMid() {
        return mid;
    }

    @Override
    public String getImgDiscript() {
        return image_contsign;
    }

    @Override
    public Integer getReplyCount() {
        return 0;
    }

    @Override
    public int getKissEd() {
        return 0;
    }

    @Override
    public String getVoiceContSign() {
        return voice_contsign;
    }

    @Override
    public Integer getVoiceDuration() {
        // Integer.parseInt also throws NumberFormatException for null, so a missing or non-numeric
        // duration such as "3s" yields 0, while "15" yields 15.
        Integer result = 0;
        try {
            result = Integer.parseInt(voice_dur);
        } catch (NumberFormatException e) {
            // Keep the default duration when voice_dur is not a number.
        }
        return result;
    }

    @Override
    public String getDistrict() {
        return district;
    }

    @Override
    public int getWidth() {
        // Width falls back to 320 rather than 0: "480" gives 480, but null, "" or "wide" gives
        // 320.
        int result = 320;
        try {
            result = Integer.parseInt(width);
        } catch (NumberFormatException e) {
            // Keep the default width.
        }
        return result;
    }

    @Override
    public int getHeight() {
        // Height falls back to 0, so a missing height differs from the 320 default used for width.
        int result = 0;
        try {
            result = Integer.parseInt(height);
        } catch (NumberFormatException e) {
            // Keep the default height.
        }

        return result;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getCreateTime() {
        return create_time;
    }

    @Override
    public String getNickName() {
        return null;
    }

    public void setAvatar(String avatar) {
        mAvatarContSign = avatar;
    }

}
