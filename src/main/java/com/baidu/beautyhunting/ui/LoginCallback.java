package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.util.WeiboManager;

/**
 * Called once Weibo authorization succeeds: asks Weibo for the account uid, whose reply goes to
 * the owner's sinaListener (SinaLoginCallback).
 */
final class LoginCallback implements com.baidu.beautyhunting.util.LoginCallback {

	final LoginEntryFragment owner;

	LoginCallback(LoginEntryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess() {
		WeiboManager.requestUserInfo(owner.activity, owner.sinaListener);
	}
}
