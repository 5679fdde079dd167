/*
 * Collection of JSONGiftItem entries, adding no fields or behavior of its own.
 */
package com.baidu.beautyhunting.model.json;

public class JSONGiftSendedModel extends JSONCollectionModel<JSONGiftItem> {
}
