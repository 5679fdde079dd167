/*
 * Holds an election status response in three nested objects. user_info carries user counts, sex
 * and a msg_info photo entry; current_ts carries tsid, step and join and vote times; banner
 * carries a list that is converted to BannerItem objects. Getters walk each nested chain and
 * substitute null, 0 or 1 when a link is missing. A present object can still yield a null field.
 */
package com.baidu.beautyhunting.model.json;

import com.baidu.beautyhunting.widget.BannerItem;

import java.util.ArrayList;

public class JSONElectionInfo extends JSONBase {
    /**
     * These nested holders are read only by the getters of JSONElectionInfo.
     */
    class JSONTSInfo {
        public String tsid;
        public Integer step;
        public String cname, ename;
        public Long join_start_time, join_end_time;
        public Long vote_start_time, vote_end_time;
        private JSONTSInfo() {
        }
    }
    class JSONMsgInfo {
        public String mid;
        public Integer ticketcount;
        public Integer rank;
        public Integer width, height;
        public String image_contsign;
        private JSONMsgInfo() {
        }
    }
    class JSONUserInfo {
        public Integer usercount;
        public Integer hasbeenints;
        public Integer sex;
        public JSONMsgInfo msg_info;
        private JSONUserInfo() {
        }
    }
    /**
     * JSONBannerInfo supplies the five values copied into each BannerItem.
     */
    class JSONBanner {
        public class JSONBannerInfo {
            public String cname;
            public String image_contsign;
            public String tsid;
            public Integer width;
            public Integer height;
            public JSONBannerInfo() {
            }
        }
        public ArrayList<JSONBannerInfo> data;
        private JSONBanner() {
        }
    }
    class JSONCurrentTS {
        public JSONTSInfo info;
        private JSONCurrentTS() {
        }
    }

    private JSONUserInfo user_info;
    private JSONCurrentTS current_ts;
    private JSONBanner banner;

    /**
     * Builds a new list on each call, and an empty one when banner or its data is missing. Each
     * entry passes tsid, image_contsign, width, height and cname, in that order, to BannerItem, so
     * two banner entries give two items in the same order.
     */
    public ArrayList<BannerItem> getBannerInfo() {
        ArrayList<BannerItem> infos = new ArrayList<BannerItem>();
        if (banner == null || banner.data == null) {
            return infos;
        }
        int size = banner.data.size();
        for (int i=0; i<size; i++) {
            JSONBanner.JSONBannerInfo jsonbanner = banner.data.get(i);
            BannerItem eitem = new BannerItem(jsonbanner.tsid, jsonbanner.image_contsign, 
                    jsonbanner.width, jsonbanner.height, jsonbanner.cname);
            infos.add(eitem);
        }
        return infos;
    }

    public String getPersonalContSign() {
        return user_info == null || user_info.msg_info == null ?
                null : user_info.msg_info.image_contsign;
    }

    public String getPersonalMid() {
        return user_info == null || user_info.msg_info == null ?
                null : user_info.msg_info.mid;
    }

    /**
     * 0 is returned only when user_info or msg_info is missing; a msg_info without ticketcount
     * gives null. getPhotoWidth and getPhotoHeight follow the same rule.
     */
    public Integer getTiketCount() {
        return user_info == null || user_info.msg_info == null ?
                Integer.valueOf(0) : user_info.msg_info.ticketcount;
    }

    public Integer getRank() {
        return user_info == null || user_info.msg_info == null ?
                null : user_info.msg_info.rank;
    }

    /**
     * Defaults to 1 when user_info is absent; what each value means is not defined here.
     */
    public Integer getSex() {
        return user_info == null ? Integer.valueOf(1) : user_info.sex;
    }

    /**
     * Returns hasbeenints, or 0 when user_info is absent.
     */
    public Integer beInElecState() {
        return user_info != null ? user_info.hasbeenints : Integer.valueOf(0);
    }

    public Integer getPhotoWidth() {
        return user_info == null || user_info.msg_info == null ?
                Integer.valueOf(0) : user_info.msg_info.width;
    }

    public Integer getPhotoHeight() {
        return user_info == null || user_info.msg_info == null ?
                Integer.valueOf(0) : user_info.msg_info.height;
    }

    public String getTsid() {
        return current_ts == null || current_ts.info == null ?
                null : current_ts.info.tsid;
    }
    
    public Integer getUserCount() {
        return user_info != null ? user_info.usercount : Integer.valueOf(0);
    }

    /**
     * Step is 0 when current_ts or its info is missing.
     */
    public Integer getTSStep() {
        return current_ts == null || current_ts.info == null ?
                Integer.valueOf(0) : current_ts.info.step;
    }

    /**
     * Vote times default to null rather than 0, so callers must check for null before unboxing.
     */
    public Long getVoteEndTime() {
        return current_ts == null || current_ts.info == null ?
                null : current_ts.info.vote_end_time;
    }

    public Long getVoteStartTime() {
        return current_ts == null || current_ts.info == null ?
                null : current_ts.info.vote_start_time;
    }
}
