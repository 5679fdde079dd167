/*
 * Exposes one contributor's profile from actor and the contribution text and rank description from
 * gift. Each getter returns null when its nested object is absent. This class does not implement
 * JSONDisplayItem.
 */
package com.baidu.beautyhunting.model.json;

public class JSONDevoteViewer {
    /**
     * Inside JSONDevoteViewer this nested class shadows the package-level JSONContrib, so gift
     * carries rank_info as a string instead of an integer rank.
     */
    public class JSONContrib {

        public String content;
        public String rank_info;
        public JSONContrib() {
        }

    }

    private JSONContrib gift;
    private JSONGiver actor;

    public String getAvatarContSign() {
        return actor == null ? null : actor.head;
    }

    public String getNickname() {
        return actor == null ? null : actor.nick_name;
    }

    public Integer getContribExp() {
        return actor == null ? null : actor.contribution_exp;
    }

    public Integer getContribLevel() {
        return actor == null ? null : actor.contribution_level;
    }

    public String getRankInfo() {
        return gift == null ? null : gift.rank_info;
    }

    public String getCongtent() {
        return gift == null ? null : gift.content;
    }

    public Integer getWealth() {
        return actor == null ? null : actor.wealth;
    }

    public Integer getWealthLevel() {
        return actor == null ? null : actor.wealth_level;
    }

}
