/*
 * A collection of photo replies that relies entirely on the generic collection model.
 */
package com.baidu.beautyhunting.model.json;

public class JSONPhotoReplyModel extends JSONCollectionModel<JSONPhotoReplyItem>{
	
}
