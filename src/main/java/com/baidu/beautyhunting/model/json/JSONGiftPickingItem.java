package com.baidu.beautyhunting.model.json;

/**
 * One gift choice: its id and price as parsed, either possibly null.
 */
public class JSONGiftPickingItem {
	private Integer gift_id;
	private Float price;

	public Integer getGiftId() {
		return gift_id;
	}

	public Float getPrice() {
		return price;
	}
}
