/*
 * Holds a gift participant's profile, wealth and messaging flags. Most getters return fields as
 * stored, or null when absent; only the contribution getters substitute defaults.
 */
package com.baidu.beautyhunting.model.json;

public class JSONGiftActor {

    private String head;
    private String nick_name;
    private String sex;
    private String uid;
    private Integer followed;
    private Integer wealth;
    private String gift_status;
    private Integer wealth_level;
    private Boolean pm_enable;
    private Integer pmi_enable;
    private Integer contribution_level;
    private Integer contribution_exp;
    
    public String getAvatarContSign(){
        return head;
    }
    public String getNickName(){
        return nick_name;
    }
    /**
     * Returns the raw sex string, not a boolean; isFollowed and isPmiEnable likewise return
     * Integer values.
     */
    public String isFemale(){
        return sex;
    }
    public String getUid(){
        return uid;
    }
    public Integer isFollowed(){
        return followed;
    }
    public Integer getWealth(){
        return wealth;
    }
    public String getGiftStatus(){
        return gift_status;
    }
    public Integer getWealth_level(){
        return wealth_level;
    }
    /**
     * An absent contribution reads as 0 exp, and with the level default below, as level 1.
     */
    public Integer getContributeExp() {
        return contribution_exp == null ? 0 : contribution_exp;
    }
    public Integer getContributeLevel() {
        return contribution_level == null ? 1 : contribution_level;
    }
    public Boolean isPmEnable(){
        return pm_enable;
    }
    public Integer isPmiEnable(){
        return pmi_enable;
    }

}
