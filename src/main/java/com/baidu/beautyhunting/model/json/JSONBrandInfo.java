/*
 * Brand details (ids, names, intro, type, a BrandPIC icon list and several flag and count
 * integers), held in JSONNiceBrandDetialInfo.brandinfo, which this object keeps as owner.
 */
package com.baidu.beautyhunting.model.json;

import java.util.ArrayList;

public class JSONBrandInfo{
	final JSONNiceBrandDetialInfo owner;
    public String brand_id;
    public String cname;
    public String ename;
    public String intro;
    public int type;
    public ArrayList<BrandPIC> icon;
    public int wantflag;
    public int haveflag;
    public int want_usercount;
    public int have_usercount;
    public int show_msgcount;
	
    public JSONBrandInfo(JSONNiceBrandDetialInfo owner) {
		this.owner = owner;
	}
   
}
