/*
 * One private message record: sender and receiver ids, pid, media signs, text, creation time and
 * deletion flag. The class field needs a Gson name mapping because class is a Java keyword. The
 * integer getters turn a missing value into 0.
 */
package com.baidu.beautyhunting.model.json;

import com.google.gson.annotations.SerializedName;

public class JSONPrivMsgItem {
	private String rid, uid, touid, torid, pid, image_contsign, voice_contsign,
	content, create_time, del_flag, mid;
	private Integer voice_dur;
	/**
	 * Maps the JSON key "class" onto this field. get_mgsclass returns its value, or 0 when it is
	 * absent.
	 */
	@SerializedName("class")
	private Integer mgsclass;

	public String getImage_contsign() {
		return image_contsign;
	}

	public String getPid() {
		return pid;
	}

	public String getVoice_contsign() {
		return voice_contsign;
	}

	public int getVoice_dur() {
		return voice_dur == null ? 0 : voice_dur.intValue();
	}

	public String get_content() {
		return content;
	}

	public String get_create_time() {
		return create_time;
	}

	public String get_del_flag() {
		return del_flag;
	}

	public int get_mgsclass() {
		return mgsclass == null ? 0 : mgsclass.intValue();
	}

	public String get_mid() {
		return mid;
	}

	public String get_rid() {
		return rid;
	}

	public String get_torid() {
		return torid;
	}

	public String get_touid() {
		return touid;
	}

	public String get_uid() {
		return uid;
	}

	/**
	 * Setters cover only the image sign, pid and voice fields, so the rest of a message stays as
	 * it was filled.
	 */
	public void setImage_contsign(String image_contsign) {
		this.image_contsign = image_contsign;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setVoice_contsign(String voice_contsign) {
		this.voice_contsign = voice_contsign;
	}

	public void setVoice_dur(Integer voice_dur) {
		this.voice_dur = voice_dur;
	}
}
