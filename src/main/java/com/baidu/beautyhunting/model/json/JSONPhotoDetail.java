/*
 * Holds the details of a single photo post: owner profile fields, text, counters, coordinates,
 * kiss users, visitors and voice data. Apart from kissed, which setKissed can change, fields are
 * only read here, so they are set by whatever builds the object. Height, width and kissed are
 * primitives that default to 0, while the Integer counters may be null when they are absent.
 */
package com.baidu.beautyhunting.model.json;

import android.text.TextUtils;

import java.util.ArrayList;

public class JSONPhotoDetail {
	private static final String TAG = "JSONPhotoDetail";

	private String device_name, owner_uid, owner_nick_name, msg_create_time,
	district, owner_is_realname, owner_sex, owner_head, mid, content,
	pm_enable, ts_prom, view_count, voice_contsign;
	private int height, width, kissed;
	private Integer kiss_count, reply_count, status, followed, votevalible,
	voice_dur, pmi_enable;
	private ArrayList<COORDINATE> coordinate;
	private ArrayList<KissUser> kiss_userlist;
	private ArrayList<JSONVisitor> visitor;
	private boolean gift_enable;

	public JSONVisitor getVisitor(int index) {
		// An index past the end returns null instead of throwing. With three visitors, index 2
		// gives the third and index 3 gives null. The list must be non-null and the index
		// non-negative.
		return index >= visitor.size() ? null : visitor.get(index);
	}
	
	public ArrayList<COORDINATE> getCoord() {
		return coordinate;
	}

	public String getAvatarContSign() {
		return owner_head;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return msg_create_time;
	}

	public Integer getFollowed() {
		return followed;
	}

	public int getHeight() {
		return height;
	}

	public String getIsRealName() {
		return owner_is_realname;
	}

	public Integer getKissCount() {
		return kiss_count;
	}

	public int getKissEd() {
		return kissed;
	}

	/**
	 * This is the only setter, so kissed is the one field that can change after the object is
	 * filled.
	 */
	public void setKissed(int kissed) {
		this.kissed = kissed;
	}

	public ArrayList<KissUser> getKissUserList() {
		return kiss_userlist;
	}

	public String getNickName() {
		return owner_nick_name;
	}

	public String getOwnerSex() {
		return owner_sex;
	}

	public String getPmEnabled() {
		// A null or empty pm_enable reads as the string "false", so callers always get text they
		// can compare. Any other value passes through unchanged.
		return TextUtils.isEmpty(pm_enable) ? "false" : pm_enable;
	}

	public String getDeviceName() {
		return device_name;
	}

	public Integer getRelyCount() {
		return reply_count;
	}

	public Integer getStatus() {
		return status;
	}

	public String getUid() {
		return owner_uid;
	}

	public Integer getVotable() {
		return votevalible;
	}

	public String getVotePrompt() {
		return ts_prom;
	}

	public String getViewCount() {
		return view_count;
	}

	public int getWidth() {
		return width;
	}

	public boolean getGiftEnable() {
		return gift_enable;
	}

	public String getVoiceContSign() {
		return voice_contsign;
	}

	public Integer getVoiceDur() {
		return voice_dur;
	}

	public Integer getPmiEnabled() {
		return pmi_enable;
	}

	public String getDistrict() {
		return district;
	}
}
