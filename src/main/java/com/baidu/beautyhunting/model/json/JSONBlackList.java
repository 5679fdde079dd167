package com.baidu.beautyhunting.model.json;

/**
 * A page of the user's blacklist.
 */
public class JSONBlackList extends JSONCollectionModel<JSONBlackListItem> {
}
