package com.baidu.beautyhunting.model.json;

/**
 * Reply of the recommended users request.
 */
public class JSONRecommendModel extends JSONCollectionModel<JSONRecommendUserItem> {
}
