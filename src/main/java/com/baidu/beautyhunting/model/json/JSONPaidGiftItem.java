/*
 * Describes one purchasable gift: name, type, icon sign, prompt, price, one general integer list
 * and one integer list per mobile carrier.
 */
package com.baidu.beautyhunting.model.json;

import com.baidu.beautyhunting.util.Carrier;

import java.util.ArrayList;

class JSONPaidGiftItem extends FakeJsonDisplayItem {
	private String name, type, icon, prompt;
	private Float price;
	private ArrayList<Integer> num, num_yd, num_lt, num_dx;

	public String getIconContSign() {
		return icon;
	}

	public String getName() {
		return name;
	}

	public ArrayList<Integer> getNumArray() {
		return num;
	}

	/**
	 * Chooses the list by identity comparison: CMCC gets num_yd, CU gets num_lt and CT gets
	 * num_dx. Any other carrier, or null, returns null rather than falling back to num.
	 */
	public ArrayList<Integer> getOperatorArray(Carrier carrier) {
		if (carrier == Carrier.CMCC)
			return num_yd;

		if (carrier == Carrier.CU)
			return num_lt;

		if (carrier == Carrier.CT)
			return num_dx;

		return null;
	}

	public Float getPrice() {
		return price;
	}

	public String getPrompt() {
		return prompt;
	}

	public String getType() {
		return type;
	}
}
