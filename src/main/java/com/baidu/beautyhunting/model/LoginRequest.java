/*
 * Builds the login request with the user name, token and bduss as form fields and the login source
 * in the query. For registration it also adds the nickname and sex.
 */
package com.baidu.beautyhunting.model;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.baidu.beautyhunting.LoginUrls;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

final class LoginRequest extends Request {

    final LoginModel parent;

    public LoginRequest(LoginModel parent, ResponseListener listener, String userName, String token, String bduss, String loginType, String nickName, String sex) {
        super(listener, parent.context, LoginUrls.loginUrl);
        this.parent = parent;
        addFormParam("user_name", userName);
        addFormParam("token", token);
        addFormParam("bduss", bduss);
        addQueryParam("loginfrom", loginType);

        if (parent.isRegister) {
            if (nickName != null) {
                try {
                    // The nickname is URL-encoded as UTF-8. If encoding throws, the nickname is
                    // left out and the request is still built.
                    addQueryParam("nick_name", URLEncoder.encode(nickName, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                }
            }
            // sex is added for any registration, even when nickName is null.
            addQueryParam("sex", sex);
        }
    }

}
