/*
 * Account reply with status, account id, token, nickname, money and token-coin balance, each
 * exposed through a read-only getter that returns the raw, possibly null value.
 */
package com.baidu.beautyhunting.model.json;

public class JSONNineShow {
    private Integer status;
    private String accountid;
    private String token;
    private String nickname;
    private Integer money;
    private Integer tokencoin; //自己的知币

    public Integer getStatus() {
        return status;
    }

    public String getAccountId() {
        return accountid;
    }
    
    public String getNickName() {
		return nickname;
	}
    
    public Integer getMoney() {
		return money;
	}
    
    public Integer getTokenCoin() {
		return tokencoin;
	}

    public String getToken() {
        return token;
    }
}
