package com.baidu.beautyhunting.model.json;

/**
 * Model of a user's photo list
 */
public class JSONUserPhotosModel extends JSONCollectionModel<JSONUserPhotoItem> {

}
