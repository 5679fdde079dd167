/*
 * Extends JSONUserItem with followed and ranking values, and overrides getMid so it always returns
 * null.
 */
package com.baidu.beautyhunting.model.json;

public class JSONFollowedGoddess extends JSONUserItem {
    private Integer followed;
    private String ranking;
    @Override
    public String getMid() {
        return null;
    }
    public Integer getFollowed() {
        return followed;
    }
    public String getRanking() {
        return ranking;
    }
}
