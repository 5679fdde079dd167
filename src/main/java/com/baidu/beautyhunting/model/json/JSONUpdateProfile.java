package com.baidu.beautyhunting.model.json;

/**
 * Profile update reply: status and description plus whether the sex may still be changed.
 */
public class JSONUpdateProfile extends JSONBase {
	private Integer sex_editable;

	public boolean isSexEditable() {
		// As in JSONUserDetail: a missing value counts as editable, only an explicit 0 turns it off.
		return sex_editable == null || sex_editable.intValue() != 0;
	}
}
