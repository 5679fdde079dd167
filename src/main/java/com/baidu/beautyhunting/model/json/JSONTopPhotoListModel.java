package com.baidu.beautyhunting.model.json;

/**
 * A page of a top photo (wall) list.
 */
public class JSONTopPhotoListModel extends JSONCollectionModel<JSONWallListItem> {
}
