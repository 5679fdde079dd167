package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.model.json.JSONCollectionModel;
import com.baidu.beautyhunting.model.json.JSONVotePhotoItem;

/**
 * Binds JSONCollectionModel to vote photo items, so a response parses into a typed collection.
 */
public class VotePhotoModel extends JSONCollectionModel<JSONVotePhotoItem> {
}
