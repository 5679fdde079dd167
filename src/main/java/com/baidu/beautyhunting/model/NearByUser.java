/*
 * An immutable display item for one nearby user, copied from the parsed JSON entry. Optional
 * numeric and flag fields are collapsed to 0 or false, so the getters never return null.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.model.json.JSONNearByItem;
import com.baidu.beautyhunting.util.TimeUtil;

public final class NearByUser extends FollowableItem {

    String uid;
    int birthYear;
    boolean female;
    String distance;
    String signature;
    int photoCount;
    int followerCount;
    int viewCount;
    boolean pmEnabled;
    boolean pmiEnabled;
    int headSize;

    public NearByUser(JSONNearByItem source, int headSize) {
        super(source);
        uid = source.getUid();
        // The birth string is reduced to a year by TimeUtil.parseYear.
        birthYear = TimeUtil.parseYear(source.birth);
        // True only when the sex string is exactly "0"; null or any other value yields false.
        female = "0".equals(source.getSex());
        distance = source.distance;
        signature = source.getSignature();
        // A missing photo count becomes 0 instead of failing on unboxing.
        photoCount = source.getPhotoCount() == null ? 0 : source.getPhotoCount();
        followerCount = source.follower_count;
        viewCount = source.view_count;
        pmEnabled = source.isPmEnable() == null ? false : source.isPmEnable();
        // True only when the value equals 1: a value of 2 gives false, and null gives false.
        pmiEnabled = source.isPmiEnable() == null ? false : 1 == source.isPmiEnable();
        this.headSize = headSize;
    }

    @Override
    public final String getMid() {
        // Always null for nearby users.
        return null;
    }

    @Override
    public final String getUid() {
        return uid;
    }

    public final int getBirthYear() {
        return birthYear;
    }

    public final boolean isFemale() {
        return female;
    }

    public final String getDistance() {
        return distance;
    }

    public final String getSignature() {
        return signature;
    }

    public final int getPhotoCount() {
        return photoCount;
    }

    /**
     * Likes (kisses) the user got; 0 when the reply had no count.
     */
    public final Integer getLikedCount() {
        return getVotes() == null ? Integer.valueOf(0) : getVotes();
    }

    public final int getFollowerCount() {
        return followerCount;
    }

    public final int getViewCount() {
        return viewCount;
    }

    public final boolean isPmEnabled() {
        return pmEnabled;
    }

    public final boolean isPmiEnabled() {
        return pmiEnabled;
    }

    public final String getAvatarUrl() {
        // Sized with the headSize given at construction, which is the near_by_avatar_size
        // dimension.
        return getImageUrl(headSize, "selftimerandroid_head");
    }

}
