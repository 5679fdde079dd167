/*
 * Concrete type that lets JsonUtils parse region list replies.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.model.json.JSONCollectionModel;
import com.baidu.beautyhunting.model.json.JSONRegoinListItem;

class RegionListResult extends JSONCollectionModel<JSONRegoinListItem>{

}
