/*
 * A profile summary of one user: distance, photo, reply and view counts, status, and text fields
 * such as nickname, location and signature. Every getter returns the raw field, so an absent value
 * comes back as null rather than 0.
 */
package com.baidu.beautyhunting.model.json;

public class JSONRandomBeauty {
	Long distance;
	Integer photo_count, reply_count, status, view_count;
	String uid, head, nick_name, sex, birth, loc1, loc2, signature;
	
	public String getBirth() {
		return birth;
	}
	
	public Long getDistance() {
		return distance;
	}
	
	public String getHead() {
		return head;
	}
	
	public String getLoc1() {
		return loc1;
	}
	
	public String getLoc2() {
		return loc2;
	}
	
	public String getNick_name() {
		return nick_name;
	}
	
	public Integer getPhoto_count() {
		return photo_count;
	}
	
	public Integer getReply_count() {
		return reply_count;
	}
	
	public String getSex() {
		return sex;
	}
	
	public String getSignature() {
		return signature;
	}
	
	public Integer getStatus() {
		return status;
	}
	
	public String getUid() {
		return uid;
	}
	
	public Integer getView_count() {
		return view_count;
	}
}
