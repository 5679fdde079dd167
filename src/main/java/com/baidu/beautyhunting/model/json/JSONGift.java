/*
 * Read-only view of one gift transaction. Getters return the stored fields unchanged, or null when
 * absent, and several use different names: getSendTime reads time, getTradeAccount reads
 * trade_price and getTradeCount reads count.
 */
package com.baidu.beautyhunting.model.json;

public class JSONGift {

    private String content;
    private String gtid;
    private String ranking;
    private String time;
    private String tuid;
    /**
     * Stored as Float, so the amount is subject to binary floating-point rounding.
     */
    private Float trade_price;
    private String type;
    private String uid;
    private Integer count;
    private Integer trade_status;
    private Integer trade_wealth;
    
    public String getContent(){
        return content;
    }
    public String getGTid(){
        return gtid;
    }
    public String getRanking(){
        return ranking;
    }
    public String getSendTime(){
        return time;
    }
    public String getTUid(){
        return tuid;
    }
    public Float getTradeAccount(){
        return trade_price;
    }
    public String getType(){
        return type;
    }
    public String getUid(){
        return uid;
    }
    public Integer getTradeCount(){
        return count;
    }
    public Integer getTradeStatus(){
        return trade_status;
    }
    public Integer getTradeWealth(){
        return trade_wealth;
    }
}
