/*
 * Type and content pair that JSONGiftsReceivedModel matches when it looks up counts by type.
 */
package com.baidu.beautyhunting.model.json;

class RecvItem {
	final JSONGiftsReceivedModel owner;
	public String type;
	public String content;

	private RecvItem(JSONGiftsReceivedModel owner) {
		this.owner = owner;
	}
}
