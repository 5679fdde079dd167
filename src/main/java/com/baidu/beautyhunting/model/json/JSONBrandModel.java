package com.baidu.beautyhunting.model.json;

/**
 * A page of a brand list.
 */
public class JSONBrandModel extends JSONCollectionModel<JSONBrandItem> {
}
