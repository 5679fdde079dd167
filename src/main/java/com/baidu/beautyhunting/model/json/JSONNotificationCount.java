/*
 * Holds notification and account counters taken from a response. No field is assigned in this
 * class, so the values come from whatever fills the object. Every getter turns a missing (null)
 * counter into 0, so callers can add or compare the results without null checks.
 */
package com.baidu.beautyhunting.model.json;

public class JSONNotificationCount extends JSONBase {
	Integer pm_count, notify_kissed, notify_diamond, notify_necklace,
	notify_crown, notify_car, notify_rose, notify_house,
	notify_followed, notify_replyed, remain_rose, role, ranking, title_level;
	Boolean title;
	Integer notify_privatemessage;

	public Integer getPrivMsgCount(){
		// The fallback is the int 0, which autoboxes to Integer 0, so these getters never return
		// null.
		return notify_privatemessage==null?0:notify_privatemessage.intValue();
	}
	
	public Integer getDiamondCount() {
		return notify_diamond == null ? 0 : notify_diamond.intValue();
	}
	
	public Integer getNecklaceNotify() {
		return notify_necklace == null ? 0 : notify_necklace.intValue();
	}
	
	public Integer getCrownNotify() {
		return notify_crown == null ? 0 : notify_crown.intValue();
	}
	
	public Integer getLomousineNotify() {
		return notify_car == null ? 0 : notify_car.intValue();
	}
	
	public Integer getVillaNotify() {
		return notify_house == null ? 0 : notify_house.intValue();
	}

	public Integer getKissCount() {
		return notify_kissed == null ? 0 : notify_kissed.intValue();
	}
	
	public Integer getFollowCount() {
		return notify_followed == null ? 0 : notify_followed.intValue();
	}
	
	public Integer getReplyCount() {
		return notify_replyed == null ? 0 : notify_replyed.intValue();
	}
	
	public Integer getRoseCount() {
		return notify_rose == null ? 0 : notify_rose.intValue();
	}
	
	/**
	 * remain_rose is a counter separate from notify_rose, and each of them defaults to 0 on its
	 * own.
	 */
	public Integer getRoseRemain() {
		return remain_rose == null ? 0 : remain_rose.intValue();
	}

	public Integer getRanking() {
		return ranking == null ? 0 : ranking.intValue();
	}
	
	public Integer getRole() {
		return role == null ? 0 : role.intValue();
	}
	
	public Integer getTitleLevel() {
		return title_level == null ? 0 : title_level.intValue();
	}
}
