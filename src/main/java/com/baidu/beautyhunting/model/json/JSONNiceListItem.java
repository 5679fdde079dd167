/*
 * Post entry implementing JSONDisplayItem from flat JSON fields. Most getters return fields as
 * stored, but null counts default to 0, the size strings are parsed to ints and the followed flag
 * becomes a boolean.
 */
package com.baidu.beautyhunting.model.json;

import java.util.ArrayList;

public class JSONNiceListItem implements JSONDisplayItem {
	private Integer kiss_count;
	private Integer reply_count;
	private String sex;
	private String content;
	private String image_contsign;
	private String voice_contsign;
	private Integer voice_dur;
	private String mid;
	private String uid;
	private String head;
	private String nick_name;
	private String width;
	private String height;
	/**
	 * followed and kissed start at 0 rather than null, so a new instance reads as not followed and
	 * not kissed.
	 */
	private Integer followed = 0;
	private Integer kissed = 0;
	private Integer incurrentts;
	private ArrayList<COORDINATE> coordinate;
	private Integer ranking;
	private String district;
	private String create_time;
	private ArrayList<KissUser> kiss_userlist;
	
	private String title;
	private Integer is_realname;
	private Integer online;
	private Integer video_online;
	
	private Integer is_anchor;
	private Integer is_video_anchor;
	private Boolean pm_enable;
	private Integer pmi_enable;
	private Integer role;
	
	

	@Override
	public String getAvatarContSign() {
		return this.head;
	}

	@Override
	public String getContent() {
		return this.content;
	}
	
	public ArrayList<COORDINATE> getCoordinate(){
		return this.coordinate;
	}

	@Override
	public String getCreateTime() {
		return this.create_time;
	}

	@Override
	public String getDistrict() {
		return this.district;
	}

	public boolean getFollowed() {
		// Any non-zero value, such as 2, reads as followed.
		return this.followed != 0;
	}

	@Override
	public int getHeight() {
		// Height arrives as a string: null gives 0, "480" gives 480, and non-numeric text makes
		// Integer.parseInt throw NumberFormatException.
		return (this.height == null) ? 0 : Integer.parseInt(this.height);
	}

	@Override
	public String getImgDiscript() {
		return this.image_contsign;
	}

	@Override
	public Integer getKissCount() {
		// A null count becomes 0 so callers can show it directly; getReplyCount and
		// getVoiceDuration follow the same rule.
		return (this.kiss_count == null) ? Integer.valueOf(0) : kiss_count;
	}

	@Override
	public int getKissEd() {
		return this.kissed;
	}
	
	public ArrayList<KissUser> getKissUserList(){
		return kiss_userlist;
	}

	@Override
	public String getMid() {
		return this.mid;
	}

	@Override
	public String getNickName() {
		return this.nick_name;
	}

	@Override
	public Integer getReplyCount() {
		return (this.reply_count == null) ? Integer.valueOf(0) : reply_count;
	}

	public String getSex() {
		return this.sex;
	}

	@Override
	public String getUid() {
		return this.uid;
	}

	@Override
	public String getVoiceContSign() {
		return this.voice_contsign;
	}

	@Override
	public Integer getVoiceDuration() {
		return (this.voice_dur == null) ? Integer.valueOf(0) : voice_dur;
	}

	@Override
	public int getWidth() {
		// Width is parsed like height, with null giving 0.
		return (this.width == null) ? 0 : Integer.parseInt(this.width);
	}
}
