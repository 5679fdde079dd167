/*
 * Represents one chat-room entry, which may be a message or a gift, together with the sender and
 * receiver profiles held in JSONChatRoler. JSONChatRoomListModel hands these entries out from both
 * its message list and its gift list. Getters return null or 0 when a nested profile is missing. A
 * few getters fill in defaults, and two of them write the default back into the field.
 */
package com.baidu.beautyhunting.model.json;

public class JSONChatRoomListItem extends JSONMsgDisplayItem {
    /**
     * Profile of a sender or receiver; its fields are read only through the getSender and
     * getReceiver getters below.
     */
    public static class JSONChatRoler {
        public String head;
        public String nick_name;
        public String sex;
        public String uid;
        public Integer is_dedouce;
        public Integer wealth_level;
        public Integer is_wealthed;
    }

    public String anchor_id;

    private String gtid;
    private String number;
    private String gtype;
    private Integer voice_dur;
    private String voice_contsign;
    private String content;

    private String image_contsign;

    private Integer width, height;
    /**
     * Starts at 0, so getLstatus returns 0 unless something later assigns the field.
     */
    private Integer lstatus = 0;

    private JSONChatRoler sender, receiver;

    private String create_time;

    /**
     * The per-author display fields return null or 0 here; the sender and receiver getters carry
     * who sent what instead.
     */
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
        return create_time;
    }

    @Override
    public String getImgDiscript() {
        return image_contsign;
    }

    /**
     * A missing width or height falls back to 320, so an entry without either reports a 320 by 320
     * image.
     */
    @Override
    public int getWidth() {
        return width == null ? 320 : width;
    }

    @Override
    public int getHeight() {
        return height == null ? 320 : height;
    }

    @Override
    public String getVoiceContSign() {
        return voice_contsign;
    }

    /**
     * A null duration is replaced by 0 and stored, so later reads of the field also see 0.
     */
    @Override
    public Integer getVoiceDuration() {
        if (voice_dur == null) {
            voice_dur = 0;
        }
        return voice_dur;
    }

    @Override
    public String getContent() {
        return content;
    }

    public String getSenderUid() {
        return sender == null ? null : sender.uid;
    }

    public String getSenderName() {
        return sender == null ? null : sender.nick_name;
    }

    public String getSenderAvatar() {
        return sender == null ? null : sender.head;
    }

    public String getSenderSex() {
        return sender == null ? null : sender.sex;
    }

    public String getReceiverName() {
        return receiver == null ? null : receiver.nick_name;
    }

    public String getReceiverAvatar() {
        return receiver == null ? null : receiver.head;
    }

    public String getReceiverUid() {
        return receiver == null ? null : receiver.uid;
    }

    public String getReceiverSex() {
        return receiver == null ? null : receiver.sex;
    }

    /**
     * Only a missing sender yields 0; a sender that lacks wealth_level yields null. The same holds
     * for isDebouce and isWealthed.
     */
    public Integer getWealthLevel() {
        return sender == null ? Integer.valueOf(0) : sender.wealth_level;
    }

    public Integer isDebouce() {
        return sender == null ? Integer.valueOf(0) : sender.is_dedouce;
    }

    public Integer isWealthed() {
        return sender == null ? Integer.valueOf(0) : sender.is_wealthed;
    }

    public String getGiftID() {
        return gtid;
    }

    public String getGiftType() {
        return gtype;
    }

    /**
     * The count arrives as a string; null is stored as "0". For example, "12" gives 12, and a
     * non-numeric value makes Integer.parseInt throw NumberFormatException.
     */
    public int getGiftNum() {
        if(number == null){
            number = "0";
        }
        return Integer.parseInt(number);
    }

    public Integer getLstatus() {
        return lstatus;
    }
}
