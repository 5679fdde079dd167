/*
 * Collection of JSONFollowedGoddess entries, adding nothing to the base model.
 */
package com.baidu.beautyhunting.model.json;

public class JSONLikeListModel extends JSONCollectionModel<JSONFollowedGoddess> {
	
}
