/*
 * Holds one user's profile as plain fields and exposes it through getters that turn missing values
 * into defaults. Integer flags are read as booleans: some getters require exactly 1, others accept
 * any non-zero value, and nullable counters become 0. Per-gift totals are not stored as separate
 * fields. Each is looked up by type string in the gift_list entries through one shared private
 * search. The only mutator is setFollowerCount, so apart from it and the constructor every field
 * keeps whatever value it was given when the object was filled.
 */
package com.baidu.beautyhunting.model.json;

import android.text.TextUtils;

import java.util.ArrayList;

public class JSONUserDetail {
    private Integer godesslevel;
    private String uid;
    private String nick_name;
    private String sex;
    private String sex_prompt;
    private String head;
    private String status;
    private String user_name;
    private String title;
    private String signature;
    private String create_time;
    private Integer follower_count;
    private Integer goddes_count;
    private Integer kiss_count;
    private Integer photo_count;
    private Integer is_anchor;
    private Integer wealth;
    private Integer wealth_level;
    private Integer contribution_exp;
    private Integer contribution_level;
    private Integer is_realname;
    private Integer sex_editable;
    private Integer rose_can_be_sent;
    private Integer credit_exp;
    private Integer credit_level;
    private Integer online;
    private Integer ranking;
    private Integer reply_count;
    private Integer view_count;
    private Integer is_video_anchor;
    private String prompt1;
    private String loc1;
    private String loc2;
    private Integer cur_online;
    private Integer video_online;
    private Integer total_online;
    private Integer limit;
    private Integer anchor_level;
    private Integer received_rose;
    private Integer credit_upgrade_exp;
    private Integer contribution_upgrade_exp;
    private Integer followed;
    private Integer pmi_enable;
    private String qq;
    private Integer notify_pm;
    private Integer anchor_role;
    private String birth;
    private String anchor_title;
    private Integer role;
    private Integer pm_count;
    private Integer followerlevel;
    private String chatroom_doc;
    private String weibo;
    private Integer chat_room_enble;
    private Boolean gift_enable;
    private Boolean pm_enable;
    /**
     * Received gifts as type/count pairs; getContentByType reads it, and the five gift getters
     * differ only in the type string they pass.
     */
    private ArrayList<RecvItem> gift_list;
    private Integer gfdiamond_enabled;

    /**
     * Fills only the three identity fields and leaves everything else null. An object built this
     * way reports 0 counts, false flags, wealth level 1 and sex editable.
     */
    public JSONUserDetail(String uid, String head, String nick_name) {
        this.uid = uid;
        this.head = head;
        this.nick_name = nick_name;
    }

    /**
     * Non-static inner class whose private constructor leaves both fields null; a null receive_num
     * is read as 0 by getContentByType.
     */
    class RecvItem {
        public String type;
        public Integer receive_num;

        private RecvItem() {
        }
    }

    public String getUid() {
        return uid;
    }

    public String getNickName() {
        return nick_name;
    }

    public String getGender() {
        return sex;
    }

    public String getSexPrompt() {
        // Null and empty both come back as an empty string, so callers can display the result
        // without a null check.
        return TextUtils.isEmpty(sex_prompt) ? "" : sex_prompt;
    }

    public String getHead() {
        return head;
    }

    public String getStatus() {
        return status;
    }

    public String getUserName() {
        return user_name;
    }

    public String getTitle() {
        return title;
    }

    public String getSignature() {
        return signature;
    }

    public Integer getFollowerCount() {
        return follower_count;
    }

    public Integer getGoddessCount() {
        return goddes_count;
    }

    public Integer getGodesslevel() {
        return godesslevel;
    }

    public Integer getKissCount() {
        return kiss_count;
    }

    public Integer getPhotoCount() {
        return photo_count;
    }

    public boolean isAnchor() {
        // The null test must come first because comparing a null Integer with 1 would unbox it and
        // throw NullPointerException; only the value 1 counts, so 2 gives false.
        return (is_anchor != null && is_anchor == 1);
    }

    public boolean isVideoAnchor() {
        return is_video_anchor != null && is_video_anchor == 1;
    }

    public int getWealthevel() {
        // Unlike the other level getters, a missing wealth level falls back to 1 rather than 0.
        return wealth_level != null ? wealth_level : 1;
    }

    public int getContributionLevel() {
        return contribution_level != null ? contribution_level : 0;
    }

    public String getBirth() {
        return birth;
    }

    public Integer getRealName() {
        return is_realname;
    }

    public int getLimit() {
        // A missing limit reads as 0.
        return limit == null ? 0 : limit;
    }

    public int getAnchorLevel() {
        return anchor_level != null ? anchor_level : 0;
    }

    public int getWealthExp() {
        // Returns the wealth field, which this class exposes as wealth experience; null gives 0.
        return wealth != null ? wealth : 0;
    }

    public int getContributionExp() {
        return contribution_exp != null ? contribution_exp : 0;
    }

    public int getReceivedRose() {
        return received_rose != null ? received_rose : 0;
    }

    public int getRoseCanBeSent() {
        return rose_can_be_sent != null ? rose_can_be_sent : 0;
    }

    public boolean isSexEditable() {
        // Editing is allowed unless the flag is explicitly 0: null gives true, 0 gives false, 1 or
        // 2 gives true.
        return (sex_editable == null || sex_editable != 0);
    }

    public int getCreditExp() {
        return credit_exp != null ? credit_exp : 0;
    }

    public int getCreditLevel() {
        return credit_level != null ? credit_level : 0;
    }

    public int getCreditUpgradeExp() {
        return credit_upgrade_exp != null ? credit_upgrade_exp : 0;
    }

    public int getContributionUpgradeExp() {
        return contribution_upgrade_exp != null ? contribution_upgrade_exp : 0;
    }

    public boolean isOnline() {
        // Any non-zero value counts as online here, unlike isAnchor, which needs exactly 1; for
        // example online = 2 gives true.
        return online != null && online != 0;
    }

    public boolean isVideoOnline() {
        return video_online != null && video_online != 0;
    }

    public Integer getFollowerlevel() {
        return followerlevel;
    }

    public Integer getFollowed() {
        return followed;
    }

    public Integer getRanking() {
        return ranking;
    }

    public Integer getRelyCount() {
        return reply_count;
    }

    public Integer getRole() {
        return role;
    }

    public Integer getViewCount() {
        return view_count;
    }

    public String getPrompt() {
        return prompt1;
    }

    public int getCurrentOnlie() {
        return cur_online != null ? cur_online : 0;
    }

    public int getTotalOnline() {
        return total_online != null ? total_online : 0;
    }

    public int getPmi_enable() {
        return pmi_enable != null ? pmi_enable : 0;
    }

    public int getPmCount() {
        return pm_count != null ? pm_count : 0;
    }

    public String getQQ() {
        return qq;
    }

    public int getNotifyPm() {
        return notify_pm != null ? notify_pm : 0;
    }

    public int getAnchorRole() {
        return anchor_role != null ? anchor_role : 0;
    }

    public String getAnchorTitle() {
        return anchor_title != null ? anchor_title : "";
    }

    /**
     * Walks gift_list in order and returns the count of the first entry whose type equals the
     * argument, ignoring later duplicates of the same type. A null list, no match or a null count
     * all give 0. For example, entries [{car, 3}, {car, 5}] make getLimousineCount return 3.
     */
    private int getContentByType(String type) {
        if (gift_list != null) {
            int size = gift_list.size();
            for (int i = 0; i < size; i++) {
                // TextUtils.equals treats two nulls as equal and a null against a string as
                // unequal, so an entry with a null type never matches these fixed string keys.
                if (TextUtils.equals(type, gift_list.get(i).type)) {
                    return gift_list.get(i).receive_num != null ? gift_list.get(i).receive_num : 0;
                }
            }
        }
        return 0;
    }
    
    /**
     * Get crown count
     */
    public int getCrownCount() {
        return getContentByType("crown");
    }

    /**
     * Get diamond count
     */
    public int getDiamondCount() {
        return getContentByType("diamond");
    }

    /**
     * Get limousine count
     */
    public int getLimousineCount() {
        return getContentByType("car");
    }
    
    /**
     * Get necklace count
     */
    public int getNecklaceCount() {
        return getContentByType("necklace");
    }
    
    /**
     * Get villa count
     */
    public int getVillaCount() {
        return getContentByType("house");
    }

    /**
     * Get chatroom enable
     */
    public int getChatRoomEnable() {
        // Returns the raw flag as an int with 0 for missing, leaving the caller to interpret other
        // values.
        return chat_room_enble != null ? chat_room_enble : 0;
    }

    /**
     * Get chatroom doc
     */
    public String getChatroomDoc() {
        return chatroom_doc;
    }

    /**
     * Get weibo
     */
    public String getWeibo() {
        return weibo;
    }

    /**
     * Get gift switch
     */
    public boolean getGiftEnabled() {
        // A missing switch reads as off.
        return gift_enable != null ? gift_enable : false;
    }

    /**
     * Get private message switch
     */
    public Boolean getPm_enable() {
        // Declared as Boolean but never returns null: a missing value becomes false.
        return pm_enable!= null ? pm_enable : false;
    }
    /**
     * Set total follower
     */
    public void setFollowerCount(int count) {
        // Only setter in the class; the int is boxed into the Integer field, so getFollowerCount
        // never returns null afterwards.
        follower_count = count;
    }
    public boolean isDiamondEnabled(){
        // Only the value 1 enables diamonds; null or any other number gives false.
        return gfdiamond_enabled != null ? gfdiamond_enabled == 1 : false;
    }
}
