package com.baidu.beautyhunting.model.json;

/**
 * Carries one contribution's content text and its integer rank.
 */
public class JSONContrib {
    public String content;
    public Integer rank;
}
