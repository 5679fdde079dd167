/*
 * Base for list items that show whether the signed-in user follows them. Each constructor takes a
 * different JSON source and reads its followed field. The flag can then be changed locally after a
 * follow call.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.model.json.JSONFollowedGoddess;
import com.baidu.beautyhunting.model.json.JSONGiftItem;
import com.baidu.beautyhunting.model.json.JSONNearByItem;
import com.baidu.beautyhunting.model.json.JSONSearchDataItem;
import com.baidu.beautyhunting.model.json.JSONUserDetail;

public abstract class FollowableItem extends DisplayItem {

    /**
     * True only when the JSON value was exactly 1; null, 0 or any other number gives false.
     */
    private boolean followed;

    public FollowableItem(JSONFollowedGoddess jSONFollowedGoddess) {
        super(jSONFollowedGoddess);
        Integer followed = jSONFollowedGoddess.getFollowed();
        this.followed = followed != null && followed.intValue() == 1;
    }

    public FollowableItem(JSONGiftItem jSONGiftItem) {
        super(jSONGiftItem);
        Integer followed = jSONGiftItem.getFollowed();
        this.followed = followed != null && followed.intValue() == 1;
    }

    public FollowableItem(JSONNearByItem jSONNearByItem) {
        super(jSONNearByItem);
        Integer followed = jSONNearByItem.getFollowed();
        this.followed = followed != null && followed.intValue() == 1;
    }

    public FollowableItem(JSONSearchDataItem jSONSearchDataItem) {
        super(jSONSearchDataItem);
        Integer followed = jSONSearchDataItem.getFollowed();
        this.followed = followed != null && followed.intValue() == 1;
    }

    public FollowableItem(JSONUserDetail jSONUserDetail) {
        super(jSONUserDetail);
        Integer followed = jSONUserDetail.getFollowed();
        this.followed = followed != null && followed.intValue() == 1;
    }

    /**
     * FollowModel calls this after a successful call, so the row shows the new state without a
     * reload.
     */
    public final void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public final boolean isFollowed() {
        return this.followed;
    }

    /**
     * Returns the same field as isFollowed; FollowModel reads this one to choose the follow
     * direction.
     */
    public final boolean isFollowedFlag() {
        return this.followed;
    }
}
