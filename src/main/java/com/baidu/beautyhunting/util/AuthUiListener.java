/*
 * Stores a successful authorization's openid, access token and absolute expiry time in
 * IdentityManager, then calls onAuthorized, which a subclass can override. Errors and cancellation
 * trigger nothing.
 */
package com.baidu.beautyhunting.util;

import android.content.Context;

import com.baidu.beautyhunting.IdentityManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthUiListener implements IUiListener {

    @Override
    public void onComplete(JSONObject jsonObject) {
        try {
            // All three fields are read before any setter runs, so a missing one throws before
            // anything is stored and onAuthorized is skipped.
            String openId = jsonObject.getString("openid");
            String accessToken = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");

            IdentityManager idManager = IdentityManager.getInstance(TencentManager.appContext);
            idManager.setTencentOpenid(openId);
            idManager.setTencentToken(accessToken);
            // expires_in is multiplied by 1000 and added to TimeUtil.now(); for example, now 5000
            // and "60" give 5000 + 60000 = 65000.
            long expireTime = TimeUtil.now() + Long.parseLong(expires) * 1000;
            idManager.setTencentExpiresIn(expireTime);

            onAuthorized(openId, accessToken);

        } catch (JSONException e) {
        }
    }

    @Override
    public void onError(UiError uiError) {
        String msg = "code:" + uiError.errorCode + ", msg:"
                + uiError.errorMessage + ", detail:" + uiError.errorDetail;
    }

    @Override
    public void onCancel() {
    }

    protected void onAuthorized(String openid, String token) {

    }

}
