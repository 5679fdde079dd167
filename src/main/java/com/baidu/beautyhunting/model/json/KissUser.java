package com.baidu.beautyhunting.model.json;

/**
 * Kiss user personal info
 */
public class KissUser{
    /**
     * Plain public fields with no methods; nothing here sets them.
     */
    public String uid;
    public String head;
    public String nick_name;
}
