/*
 * Paged list of BrandItem entries with a pair of strings set together by setValues; only primary
 * can be read back.
 */
package com.baidu.beautyhunting.model;

public final class DraftHolder extends TopPagedList<BrandItem> {

	private String primary;
	@SuppressWarnings("unused")
	private String secondary;
	@SuppressWarnings("unused")
	private boolean dirty;

	public String getPrimary() {
		return primary;
	}

	public void setValues(String primary, String secondary) {
		this.primary = primary;
		this.secondary = secondary;
		dirty = false;
	}

}
