/*
 * Wraps a parsed JSONPhotoDetail. The reply count and followed flag are copied into local fields
 * once, at construction. Other values are read from the wrapped object on each call, and setKissed
 * writes back into it.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.model.json.COORDINATE;
import com.baidu.beautyhunting.model.json.JSONPhotoDetail;
import com.baidu.beautyhunting.model.json.KissUser;

import java.util.ArrayList;

public final class PhotoDetail {
	private JSONPhotoDetail detail;

	private int relyCount = -1;
	private boolean followed = false;

	public PhotoDetail(JSONPhotoDetail detail) {
		this.detail = detail;
		// A missing reply count becomes 0, so the -1 initializer is always overwritten here.
		relyCount = this.detail.getRelyCount() == null ? 0 : this.detail
				.getRelyCount();
		// Followed is true only when the server value is exactly 1; null or any other number gives
		// false.
		followed = this.detail.getFollowed() != null
				&& this.detail.getFollowed() == 1;
	}

	public int getWidth() {
		return detail.getWidth();
	}

	public void setFollowed(boolean flag) {
		followed = flag;
	}

	public int getKissEd() {
		return detail.getKissEd();
	}

	/**
	 * Records that the viewer kissed the photo (1) or not (0), as getKissEd then reports.
	 */
	public void setKissed(boolean kissed) {
		detail.setKissed(kissed ? 1 : 0);
	}

	public ArrayList<COORDINATE> getCoord() {
		return detail.getCoord();
	}

	public ArrayList<KissUser> getKissUserList() {
		return detail.getKissUserList();
	}

	public int getRelyCount() {
		return relyCount;
	}

	public void decrementRelyCount() {
		// Only the local copy changes, and the wrapped detail keeps its original count; there is
		// no lower bound.
		--relyCount;
	}

	public int getKissCount() {
		// A missing kiss count reads as 0.
		return detail.getKissCount() == null ? 0 : detail.getKissCount();
	}

	public String getAvatarContSign() {
		return detail.getAvatarContSign();
	}

	public String getNickName() {
		return detail.getNickName();
	}

	public String getUid() {
		return detail.getUid();
	}

	public String getOwnerSex() {
		return detail.getOwnerSex();
	}

	public String getVoiceContSign() {
		return detail.getVoiceContSign();
	}

	public Integer getVoiceDur() {
		return detail.getVoiceDur();
	}

	public String getContent() {
		return detail.getContent();
	}

}
