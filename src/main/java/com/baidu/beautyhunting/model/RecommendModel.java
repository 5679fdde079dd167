/*
 * Loads a single batch of recommended users and exposes them by index. createRequest only builds a
 * RecommendRequest while the identity is valid and canLoad is true. A successful reply with at
 * least one user clears canLoad, so later calls return null until enableLoad is called.
 * handleResult replaces model with each parse result and reports through callback. onFinish marks
 * success, and onResult carries an exception for a failed parse, an invalid token (status -5) or
 * any other status. The index getters read from model and return null, false or "" when model is
 * absent or idx is not below the item count.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.request.BaseRequestException;
import com.baidu.beautyhunting.request.ServerException;
import com.baidu.beautyhunting.model.json.JSONRecommendModel;
import com.baidu.beautyhunting.model.json.JSONRecommendUserItem;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;
import com.baidu.beautyhunting.util.JsonUtils;

/**
 * 推荐用户列表Model
 */
public final class RecommendModel extends BaseModel {
    private JSONRecommendModel model;
    /**
     * Gate for repeat loads. It is set false after a non-empty success and true again by
     * enableLoad.
     */
    private boolean canLoad = true;
    private int avatarSize;

    public RecommendModel(Context context, Handler handler, int avatarSize) {
        super(context, handler);
        this.avatarSize = avatarSize;
    }

    @Override
    public final Request createRequest(ResponseListener callback, long key) {
        IdentityManager mgr = IdentityManager.getInstance(context);
        if (mgr.isValid() && canLoad) {
            String uid = mgr.getUid();
            return new RecommendRequest(this, callback, uid);
        }
        return null;
    }

    // 通过索引，返回头像地址
    public final String getAvatarUrl(int idx) {
        String url = null;
        if (model != null && idx < model.getItemSize()) {
            String avatarContSign = model.getJsonItemAt(idx).getAvatarContSign();
            // The avatar is resolved through ImageUrlCache at the size given to the constructor.
            url = ImageUrlCache.getInstance().getSizedUrl(avatarContSign, avatarSize, "selftimerandroid_head");
        }
        return url;
    }
    // 允许再次访问服务器
    public final void enableLoad(){
        canLoad = true;
    }
    @Override
    public final void handleResult(String shortResult) {
        // model is overwritten even when parsing fails, so getItemCount then returns 0.
        model = JsonUtils.fromJson(shortResult, JSONRecommendModel.class);
        if (model == null) {
            // An unparsable reply is reported with an empty message and no status check.
            callback.onResult(new BaseRequestException(""));
            return;
        }

        int status = model.getStatus();
        if (status == 0) {
            if (model.getItemSize() > 0) {
                // An empty but successful reply leaves loading allowed, so the next request
                // retries.
                canLoad = false;
            }
            callback.onFinish();
        } else if (status == -5) {
            callback.onResult(new ServerException(context.getResources().getString(
                    R.string.invalid_token)));
        } else {
            callback.onResult(new BaseRequestException(context.getResources().getString(
                    R.string.unknown_error)));
        }
    }

    public final int getItemCount() {
        return model == null ? 0 : model.getItemSize();
    }

    public final String getUid3(int idx) {
        if (model != null && idx < model.getItemSize()) {
            return model.getJsonItemAt(idx).getUid();
        }
        return null;
    }

    public final String getNickName2(int idx) {
        if (model != null && idx < model.getItemSize()) {
            return model.getJsonItemAt(idx).getNickName();
        }
        return null;
    }

    public final String getSignature2(int idx) {
        if (model != null && idx < model.getItemSize()) {
            return model.getJsonItemAt(idx).getSignature();
        }
        return null;
    }

    public final boolean hasRole(int idx) {
        if ((model != null) && idx < model.getItemSize()) {
            String role = model.getJsonItemAt(idx).getRole();
            // A missing role or "0" means no role, and any other value counts as having one.
            return role == null ? false : !"0".equals(role);
        }
        return false;
    }

    public final boolean isRealName(int idx) {
        boolean isRealName = false;
        if (model != null && idx < model.getItemSize()) {
            JSONRecommendUserItem user = model.getJsonItemAt(idx);
            if (user != null) {
                isRealName = user.isRealName();
            }
        }

        return isRealName;
    }
    
    public final String getTitle2(int idx) {
    	if (model != null && idx < model.getItemSize()) {
            return model.getJsonItemAt(idx).getTitle();
        }
    	
    	// Unlike the other getters, this falls back to an empty string instead of null.
    	return "";
    }
}
