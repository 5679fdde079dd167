/*
 * Nearby-user entry extending JSONUserItem with distance, district, ranking and count fields,
 * mostly public.
 */
package com.baidu.beautyhunting.model.json;

public class JSONNearByItem extends JSONUserItem {
	public String distance;
	public String district;
	public String ranking;
	public Integer kiss_count;
	public Integer follower_count;
	public Integer view_count;
	public Integer followed;
	public String birth;

	
	@Override
	public String getDistrict() {
		return this.district;
	}

	public Integer getFollowed() {
		// Returned as stored, so a null stays null, unlike JSONNiceListItem, which converts its
		// flag to a boolean.
		return this.followed;
	}

	@Override
	public String getImgDiscript() {
		// The image description is the avatar contsign rather than a separate picture.
		return this.getAvatarContSign();
	}

	@Override
	public Integer getKissCount() {
		return this.kiss_count;
	}

	@Override
	public String getMid() {
		return null;
	}

	public String getRanking() {
		return this.ranking;
	}

}
