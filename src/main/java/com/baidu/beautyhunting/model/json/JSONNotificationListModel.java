/*
 * A collection of notification list items that relies entirely on the generic collection model.
 */
package com.baidu.beautyhunting.model.json;

public class JSONNotificationListModel extends JSONCollectionModel<JSONNotificationListItem> {
	
}
