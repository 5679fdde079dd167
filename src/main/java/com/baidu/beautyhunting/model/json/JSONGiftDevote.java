/*
 * Holds a rank, a nickname, a total consumption and the diamon and rose counts as private fields.
 */
package com.baidu.beautyhunting.model.json;

public class JSONGiftDevote {

    private Integer rank;
    private String nick_name;
    private Float total_consume;
    private Integer diamon;
    private Integer rose;
}
