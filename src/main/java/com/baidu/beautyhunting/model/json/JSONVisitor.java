/*
 * Stores a visitor's id, avatar and nickname, with no accessors.
 */
package com.baidu.beautyhunting.model.json;

/**
 * Visitor info
 */
public class JSONVisitor {
    private String uid;
    private String head;
    private String nick_name;
}
