/*
 * List item for a user, built from one of three JSON shapes: followed-user entries, search results
 * or user details. Each constructor copies the signature, uid and avatar sign. Only the search
 * form also sets sex, star, title, the real-name flag and the photo and visitor counts, so items
 * from the other two keep the defaults. getAvatarUrl combines the avatar sign with the pixel size
 * given at construction through ImageUrlCache.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.model.json.JSONFollowedGoddess;
import com.baidu.beautyhunting.model.json.JSONSearchDataItem;
import com.baidu.beautyhunting.model.json.JSONUserDetail;

public final class UserItem extends FollowableItem {

    private int avatarSize;

    private String avatarContSign;

    private String uid;

    private String signature;

    /**
     * Defaults to true, and only the search constructor changes it.
     */
    private boolean female = true;
    
    private boolean star = false;

    private String title = "";
    
    private boolean realName = false;
    
    /**
     * These boxed counts stay null unless the item is built from a search result, so check for
     * null before unboxing.
     */
    private Integer photoCount;
    
    private Integer visitorCount;

    public UserItem(JSONFollowedGoddess json, int avatarSize) {
        super(json);
        this.signature = json.getSignature();
        this.uid = json.getUid();

        this.avatarContSign = json.getAvatarContSign();

        this.avatarSize = avatarSize;
    }

    public UserItem(JSONSearchDataItem json, int avatarSize) {
        super(json);
        this.signature = json.getSignature();
        this.uid = json.getUid();
        this.avatarContSign = json.getAvatarContSign();
        this.avatarSize = avatarSize;
        // 该字段 “0” 标识 女性
        this.female = "0".equals(json.getSex()); 
        this.star = json.isStar();
        this.title = json.getTitle();
        this.realName = json.isRealName();
        this.photoCount = json.getPhotoCount();
        this.visitorCount = json.getVisitorCount();
    }

    public UserItem(JSONUserDetail json, int avatarSize) {
        super(json);
        this.signature = json.getSignature();
        this.uid = json.getUid();

        // Detail replies carry the avatar sign in the head field.
        this.avatarContSign = json.getHead();

        this.avatarSize = avatarSize;
    }

    @Override
    public final String getMid() {
        // Users have no mid, so this always returns null.
        return null;
    }

    /**
     * 获取用户ID
     * 
     * @return 用户ID
     */
    @Override
    public final String getUid() {
        return uid;
    }

    /**
     * 获取签名
     * 
     * @return 签名
     */
    public final String getSignature() {
        return signature;
    }

    /**
     * 获取头像地址
     * 
     * @return 头像地址
     */
    public final String getAvatarUrl() {
        // The size is the avatarSize given at construction, which for LikeListModel items is
        // usually the avatar_size dimension.
        return ImageUrlCache.getInstance().getSizedUrl(avatarContSign, avatarSize, "selftimerandroid_head");
    }

    public final boolean isFemale() {
        return female;
    }

    public final boolean isStar() {
      return star;
    }
    
    public final String getTitle() {
      return title;
    }
    
    public final boolean isRealName() {
      return realName;
    }
    
    public final Integer getPhotoCount() {
      return photoCount;
    }
    
    public final Integer getVisitorCount() {
      return visitorCount;
    }
}
