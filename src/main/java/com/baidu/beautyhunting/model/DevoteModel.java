/*
 * Wraps one contributor entry as a display item. The constructor copies the uid, avatar sign and
 * four wealth and contribution counters, and turns any missing counter into 0. getAvatarUrl later
 * asks ImageUrlCache for a width-limited avatar URL at the size given at construction.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.model.json.JSONDevoteItem;

public final class DevoteModel extends DisplayItem {
    /**
     * Avatar width handed to ImageUrlCache; the constructor overwrites the default of 60 with its
     * pageSize argument.
     */
    private int pageSize = 60;

    // user info
    private String uid;
    private String avatarSign;
	private int wealth;
	private int wealthLevel;
	private int contributeExp;
	private int contributeLevel;
    
    public DevoteModel(JSONDevoteItem jsonObj, int pageSize) {
        super(jsonObj);
        this.pageSize = pageSize;
		wealth = jsonObj.getWealth() == null? 0 : jsonObj.getWealth().intValue();
		wealthLevel = jsonObj.getWealthLevel() == null? 0 : jsonObj.getWealthLevel().intValue();
		contributeExp = jsonObj.getContributeExp() == null? 0 : jsonObj.getContributeExp().intValue();
		contributeLevel = jsonObj.getContributeLevel() == null? 0 : jsonObj.getContributeLevel().intValue();
        uid = jsonObj.getUid();
        avatarSign = jsonObj.getAvatarContSign();
    }

    @Override
    public final String getMid() {
        // Contributor entries carry no media id, so this returns null.
        return null;
    }

    @Override
    public final String getUid() {
        return uid;
    }

    public final String getAvatarUrl() {
        // Cached for 60 seconds per sign and width; returns null when the sign is null, empty or
        // "0,0".
        return ImageUrlCache.getInstance().getSizedUrl(avatarSign, pageSize, "selftimerandroid_head");
    }
	
	public final int getWealth() {
		return wealth;
	}

	public final int getWealthLevel() {
		return wealthLevel;
	}

	public final int getContributeExp() {
		return contributeExp;
	}

	public final int getContributeLevel() {
		return contributeLevel;
	}
}
