package com.baidu.beautyhunting.ui;

/**
 * Once this LoginCallback succeeds, it starts Weibo authorization, which reports to the owner's
 * sinaListener.
 */
final class WeiboAuthorizeCallback implements com.baidu.beautyhunting.util.LoginCallback {

	final LoginEntryFragment owner;

	WeiboAuthorizeCallback(LoginEntryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess() {
		com.baidu.beautyhunting.util.WeiboManager.authorize(owner.activity,
				owner.sinaListener);
	}

}
