/*
 * Adapts a JSONUserItem into a list entry that keeps the user's uid, photo count and two messaging
 * flags, turning missing boxed values into 0 or false.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.model.json.JSONUserItem;

/**
 * @category User item of the follow/fans list.
 * 
 */
public class UserItem2 extends DisplayItem {
    
    private String uid;
    
    private int photoCount;
    
    private boolean pmEnabled;
    
    private boolean pmiEnabled;

    /**
     * Constructor method
     * @param userItem user item
     */
    public UserItem2(final JSONUserItem userItem) {
        super(userItem);
        uid = userItem.getUid();
        photoCount = (userItem.getPhotoCount() == null ? 0 : userItem.getPhotoCount()); 
        pmEnabled = (userItem.isPmEnable() == null ? false : userItem.isPmEnable());
        // pmiEnabled is true only for the exact value 1; null or any other number gives false.
        pmiEnabled = (userItem.isPmiEnable() != null && userItem.isPmiEnable() == 1);
    }
    
    @Override
    public final String getUid() {
        return uid;
    }
    
    @Override
    public final boolean isSameImage(DisplayItem item) {
        // Two items match when both are UserItem2 with the same uid; uid must be non-null here, or
        // equals throws NullPointerException.
        return item instanceof UserItem2 && uid.equals(((UserItem2) item).uid);
    }
    
    /**
     * Getter method for pmiEnabled.
     *
     * @return the pmiEnabled
     */
    public final boolean isPmiEnabled() {
        return pmiEnabled;
    }

	@Override
	public String getMid() {
		return null;
	}   
	
	public final int getPhotoCount() {
	    return photoCount;
	}
	
}
