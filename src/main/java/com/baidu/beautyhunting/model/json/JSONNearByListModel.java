/*
 * Collection of JSONNearByItem entries plus a nullable valid_poi Boolean.
 */
package com.baidu.beautyhunting.model.json;

public class JSONNearByListModel extends JSONCollectionModel<JSONNearByItem> {
	private Boolean valid_poi;
}
