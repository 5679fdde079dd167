/*
 * Discover model holding banner, button and rec_brand sub-models. It reports no collection items:
 * getItemSize returns 0 and getJsonItemAt returns null.
 */
package com.baidu.beautyhunting.model.json;

public class JSONNiceFindModel extends JSONCollectionModel<JSONTopList> {
	private JSONBannerModel banner;
	private JSONButtonModel button;
	private JSONRecBrandModel rec_brand;
	public JSONBannerModel getJSONBannerModel() {
		return banner;
	}


	public boolean isDataValid() {
		// rec_brand is not required for validity.
		return banner != null && button != null;
	}
	@Override
	public int getItemSize() {
		return 0;
	}


	@Override
	public JSONTopList getJsonItemAt(int position) {
		return null;
	}

}
