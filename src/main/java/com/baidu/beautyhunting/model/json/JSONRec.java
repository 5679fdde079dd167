/*
 * A count plus a list of JSONRecInfo entries, keeping the JSONNiceFindInfo that holds it as owner.
 */
package com.baidu.beautyhunting.model.json;

import java.util.ArrayList;

public class JSONRec{
	final JSONNiceFindInfo owner;
    public int datanum;
    public ArrayList<JSONRecInfo> data;
	
    public JSONRec(JSONNiceFindInfo owner) {
		this.owner = owner;
	}
   
}
