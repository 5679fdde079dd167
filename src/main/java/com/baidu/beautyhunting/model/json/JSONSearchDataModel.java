package com.baidu.beautyhunting.model.json;

/**
 * A page of user search results.
 */
public class JSONSearchDataModel extends JSONCollectionModel<JSONSearchDataItem> {
}
