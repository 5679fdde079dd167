/*
 * Logs in or registers with a token and reports outcomes as Handler message codes rather than
 * through the callback. setLoginParams must run before createRequest, which passes the stored
 * fields to LoginRequest. handleResult parses a JSONLoginResponse and sends code 10 for an
 * unparseable reply or an unlisted error, 2 for status -23, and 3 with the description for -29. On
 * success it either saves the login and sends 0, or sends 1.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.model.json.JSONLoginResponse;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;
import com.baidu.beautyhunting.util.JsonUtils;

public final class LoginModel extends BaseHttpModel {
    /**
     * LoginRequest reads this to add the nickname and sex. handleResult reads it to save the login
     * even when the server reports no existing user.
     */
    final boolean isRegister;

    private String userName;

    private String token;

    private String bduss;

    private String loginFrom;

    private String nickName;

    private String sex;

    public LoginModel(Context context, Handler handler, boolean isRegister) {
        super(context, handler);
        this.isRegister = isRegister;
    }

    @Override
    public final Request createRequest(ResponseListener listener, long timeStamp) {
        return new LoginRequest(this, listener, userName, token, bduss, loginFrom, nickName, sex);
    }

    @Override
    public final void handleResult(String result) {
        JSONLoginResponse resObj = JsonUtils.fromJson(result, JSONLoginResponse.class);

        if (resObj == null) {
            handler.sendEmptyMessage(10);
            return;
        }

        int res = resObj.getStatus();

        if (-23 == res) {
            handler.sendEmptyMessage(2);
        } else if (-29 == res) {
            handler.sendMessage(handler.obtainMessage(3, resObj.getDesc()));
        } else if (resObj.getStatus() != 0) {
            // Unlike the unparseable case, this code-10 message carries the response object.
            handler.obtainMessage(10, resObj)
                    .sendToTarget();
        } else {
            boolean isUserExisted = resObj.isUserExisted();
            
            // For example, a plain login with isUserExisted false saves nothing and sends 1, while
            // the same reply during registration saves and sends 0.
            if (isRegister || isUserExisted) {
                IdentityManager.getInstance(context).saveLogin(resObj,
                        userName, token, loginFrom);
                handler.sendEmptyMessage(0);
            } else {
                handler.sendEmptyMessage(1);
            }
        }
    }

    public final void setLoginParams(String userName, String token, String loginType, String nickName, String sex) {
        this.userName = userName;
        this.token = token;
        // bduss is always sent as an empty string.
        this.bduss = "";
        loginFrom = loginType;
        this.nickName = nickName;
        this.sex = sex;
    }
}
