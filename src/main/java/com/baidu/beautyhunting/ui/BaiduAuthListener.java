/*
 * Login listener for the Baidu SDK. a(Bundle) copies loginType from the token manager, sends
 * message 1000 to the owner's handler, then posts to the getLoggedInUser endpoint with a
 * BaiduUserInfoCallback that finishes the login. The other three callbacks have empty bodies.
 */
package com.baidu.beautyhunting.ui;

import android.os.Bundle;

import com.baidu.api.AccessTokenManager;

final class BaiduAuthListener implements com.baidu.api.i {

	final LoginEntryFragment owner;

	BaiduAuthListener(LoginEntryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void a() {

	}

	/**
	 * Stores the access token and requests the logged-in user's info.
	 * 
	 * @param values
	 */
	@Override
	public void a(Bundle values) {
		owner.baiduApi.a(owner.activity);
		AccessTokenManager mAccessTokenManager = owner.baiduApi.b();
		// loginType is set before the request starts, so BaiduUserInfoCallback can read it from
		// owner when the response arrives.
		owner.loginType = mAccessTokenManager.d();
		owner.handler.sendEmptyMessage(1000);
		com.baidu.api.c userInfoRequest = new com.baidu.api.c(owner.baiduApi);
		userInfoRequest
				.a("https://openapi.baidu.com/rest/2.0/passport/users/getLoggedInUser", "POST", new BaiduUserInfoCallback(owner));
	}

	@Override
	public void a(com.baidu.api.k arg0) {
	}

	@Override
	public void a(com.baidu.api.l arg0) {
	}
}
