/*
 * Loads the profile of one user, identified by userId, on behalf of the logged-in user.
 * createRequest builds a UserDetailRequest, and handleResult parses the reply into a
 * UserDetailInfo and tells the callback whether it worked. getUserDetail and isFollowed read the
 * stored result, and setUserId drops the cached profile when the target changes.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.request.TimeoutException;
import com.baidu.beautyhunting.model.json.JSONUserDetail;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;
import com.baidu.beautyhunting.util.JsonUtils;

/**
 * User details data model class.
 * 
 */
public class UserDetailModel extends BaseModel {
    
    public static final String TAG = UserDetailModel.class.getSimpleName();
    
    private int imageWidth;
    private String userId;
    
    /**
     * UserDetail data
     */
    private UserDetailInfo userDetail;
    
    /**
     * Constructor
     * 
     * @param context application context
     * @param handler message handler, possibly running on UI thread
     * @param uid user id
     */
    public UserDetailModel(final Context context, final Handler handler,
            final String uid, int imageWidth) {
        super(context, handler);
        this.userId = uid;
        this.imageWidth = imageWidth;
    }
    
    @Override
    public final Request createRequest(final ResponseListener listener,
            final long requestId) {
        UserDetailRequest request = null;
        // Returns null, so nothing is sent, until both the callback and the listener are set.
        if (callback != null && listener != null) {
            String uid = IdentityManager.getInstance(context).getUid();
            request = new UserDetailRequest(this, listener, uid, userId);
        }
        return request;
    }
    
    /**
     * Getter method for userDetail.
     * 
     * @return the userDetail
     */
    public final UserDetailInfo getUserDetail() {
        return userDetail;
    }
    
    @Override
    public final void handleResult(final String result) {
        JSONUserDetail jsonDetail = JsonUtils.fromJson(result,
                JSONUserDetail.class);
        String logLine = "handleHttpResult-robin-||||"
                + result + "||||";
        // A reply that does not parse is reported as a TimeoutException, and the previously stored
        // detail is kept.
        if (jsonDetail == null) {
            callback.onError(new TimeoutException());
        } else {
            userDetail = new UserDetailInfo(jsonDetail, imageWidth);
            callback.onFinish();
        }
    }
    
    public final void setUserId(String user_id) {
        // The cached detail is cleared only when switching from one id to a different one. Setting
        // an id for the first time or setting the same id keeps it: "7" then "7" keeps the detail,
        // "7" then "8" clears it.
        if(userId != null && !userId.equals(user_id)) {
            userDetail = null;
        }
    	userId = user_id;
    }   
   
    public final boolean isFollowed() {
        // False until a detail has been loaded.
        if(userDetail == null) {
            return false;
        }else {
        return userDetail.isFollowedFlag();        
        }
    }
}
