package com.baidu.beautyhunting.ui;

/**
 * Once this LoginCallback succeeds, it requests the Weibo user info, which reports to the owner's
 * sinaListener.
 */
final class WeiboAuthorizeCallback implements com.baidu.beautyhunting.util.LoginCallback {

	final LoginEntryFragment owner;

	WeiboAuthorizeCallback(LoginEntryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess() {
		com.baidu.beautyhunting.util.WeiboManager.requestUserInfo(owner.activity,
				owner.sinaListener);
	}

}
