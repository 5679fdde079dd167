/*
 * Collection of JSONWallListItem that also carries a province id and a province name, both
 * returned as stored.
 */
package com.baidu.beautyhunting.model.json;

public class JSONHallListModel extends JSONCollectionModel<JSONWallListItem> {

	private String provincename;
	private Integer pid;

	public Integer getPid() {
		return pid;
	}

	public String getProvince() {
		return provincename;
	}
}
