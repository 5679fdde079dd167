/*
 * Wraps a parsed JSONUserDetail in null-safe getters. When the detail or one of its boxed counts
 * is missing, counts read as 0, text fields as null, the sex prompt as an empty string and the
 * three levels as 1. The followed state is copied out of the detail at construction into its own
 * field, so setFollowed changes it locally without touching the detail. getAvatarUrl combines the
 * head field with the width given to the constructor to ask ImageUrlCache for a sized URL.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.model.json.JSONUserDetail;

/**
 * @category UserDetail Item with necessary info of userDetail.
 * 
 */
public final class UserDetailInfo {
        
    /**
     * Width in pixels used to size the avatar URL; values below 320 are raised to 320.
     */
    private int imageWidth;
    
    private JSONUserDetail detail;
    
    /**
     * 1 means followed; any other value, including one passed to setFollowed, reads as not
     * followed.
     */
    private int followed;
    
    public UserDetailInfo(final JSONUserDetail jsonDetail, int imageWidth) {
        detail = jsonDetail;
        this.imageWidth = imageWidth;
        if (detail != null && detail.getFollowed() != null) {
            // Only an explicit 1 counts; null, 0 or 2 all give 0.
            followed = (1 == detail.getFollowed()) ? 1 : 0;
        } else {
            followed = 0;
        }
    }
    
    public final boolean isSexEditable() {
        return detail == null ? false : detail.isSexEditable();
    }
    
    public final String getSexPrompt() {
        return detail == null ? "" : detail.getSexPrompt();
    }
    
    /**
     * Counts are stored boxed in the detail, so both the detail and the boxed value are checked
     * before unboxing.
     */
    public final int getKissCount() {
        if (detail != null && detail.getKissCount() != null) {
            return detail.getKissCount();
        }
        return 0;
    }
    
    /**
     *
     * SetFollowerCount.
     * 
     * @param num
     */
    public final void setFollowerCount(int num) {   
    	// With no detail the new count is dropped, and getFollowerCount keeps returning 0.
    	if (detail != null) {        	
            detail.setFollowerCount(num);     
    	}
           
    }
    
    public final int getRelyCount() {
        if (detail != null && detail.getRelyCount() != null) {
            return detail.getRelyCount();
        }
        return 0;
    }
    
    /**
     * SetFollowed.
     * 
     * @param follow
     */
    public final void setFollowed(int follow) {
        followed = follow;
    }   

    /**
     * Getter method for signature.
     *
     * @return the signature
     */
    public final String getSignature() {
        return detail == null ? null : detail.getSignature();
    }

	public final int getGoddessCount() {
		if (detail != null && detail.getGoddessCount() != null)
			return detail.getGoddessCount();
		else
			return 0;
	}
	
	public final int getViewCount() {
		if (detail != null && detail.getViewCount() != null)
			return detail.getViewCount();
		else
			return 0;
	}

	/**
	 * Getter method for followCount.
	 *
	 * @return the followCount
	 */
	
	public final int getFollowerCount() {
	    if (detail != null && detail.getFollowerCount() != null) {        	
            return detail.getFollowerCount();     
    	} 
		return 0;
	}
	
	public final int getPhotoCount() {
	    if (detail != null && detail.getPhotoCount() != null) {        	         
            return detail.getPhotoCount();     
    	} 
		return 0;       
	}
	
	/**
	 * Getter method for uid.
	 *
	 * @return the uid
	 */
	
	public final String getUid() {
		return detail == null ? null : detail.getUid();
	}

    /**
     * Getter method for nickName.
     *
     * @return the nickName
     */
    
    public final String getNickName() {
        return detail == null ? null : detail.getNickName();
    }

    /**
	 * Getter method for birth.
	 *
	 * @return the birth
	 */
	
	public final String getBirth() {
		return detail == null ? null : detail.getBirth();
	}

	/**
	 * Getter method for gender.
	 *
	 * @return the gender
	 */
	
	public final String getGender() {
		return detail == null ? null : detail.getGender();
	}

	/**
	 * Getter method for qq.
	 *
	 * @return the qq
	 */
	
	public final String getQq() {
		return detail == null ? null : detail.getQQ();
	}

	/**
	 * Getter method for weibo.
	 *
	 * @return the weibo
	 */
	
	public final String getWeibo() {
		return detail == null ? null : detail.getWeibo();
	}

	/**
	 * Getter method for head.
	 *
	 * @return the head
	 */
	
	public final String getHead() {
		return detail == null ? null : detail.getHead();
	}

	/**
	 * Getter method for followed.
	 *
	 * @return the followed
	 */
	
	public final boolean isFollowedFlag() {
		if (1 == followed) {
			return true;
		} else {
			return false;
		}
	}
	
	public final boolean isPmiEnable() {
	    // True only when a detail exists and its pmi_enable value is exactly 1.
	    return 1 == (detail != null ? detail.getPmi_enable() : 0);
	}
	
    public final String getAvatarUrl() {
        // Never asks for less than 320: a width of 240 gives size 320, while 480 stays 480.
        int size = imageWidth > 320 ? imageWidth : 320;
        return ImageUrlCache.getInstance().getSizedUrl(this.getHead(), size, "selftimerandroid_head");
    }
    
    public final int getContributionLevel() {
        // A missing detail reads as level 1 for all three levels, but as 0 for the gift counts
        // below.
        return detail != null ? detail.getContributionLevel() : 1;
    }
    
    public final int getCreditLevel() {
        return detail != null ? detail.getCreditLevel() : 1;
    }
    
    public final int getWealthLevel() {
        return detail != null ? detail.getWealthevel() : 1;
    }
    
    public final int getReceivedRose() {
        return detail != null ? detail.getReceivedRose() : 0;
    }
    
    public final int getDiamondCount() {
        return detail != null ? detail.getDiamondCount() : 0;
    }
    
    public final int getNecklaceCount() {
        return detail != null ? detail.getNecklaceCount() : 0;
    }
    
    public final int getCrownCount() {
        return detail != null ? detail.getCrownCount() : 0;
    }
    
    public final int getLimousineCount() {
        return detail != null ? detail.getLimousineCount() : 0;
    }
    
    public final int getVillaCount() {
        return detail != null ? detail.getVillaCount() : 0;
    }
}
