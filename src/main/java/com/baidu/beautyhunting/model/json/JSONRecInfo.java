/*
 * One recommendation entry with brand and tag ids, names and a RecPIC, tied to its owning JSONRec.
 */
package com.baidu.beautyhunting.model.json;

public class JSONRecInfo {
	final JSONRec owner;
    public String brand_id;
    public String tag_id;
    public String cname;
    public String ename;
    public RecPIC pic;
	public JSONRecInfo(JSONRec owner) {
		this.owner = owner;
	}
}
