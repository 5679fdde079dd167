/*
 * Receives QQ authorization and passes openid and token to openPersonalInfo as "qq" with no user
 * name; if either value is null, an unknown_error toast is shown instead.
 */
package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.util.ToastQueue;

final class QqLoginCallback extends com.baidu.beautyhunting.util.AuthUiListener {

	final LoginEntryFragment owner;

	QqLoginCallback(LoginEntryFragment owner) {
		this.owner = owner;
	}

	@Override
	protected void onAuthorized(String openidString, String accessTokenString) {
		if (openidString == null || accessTokenString == null) {
			ToastQueue.showToast(R.string.unknown_error);
		} else {
			owner.openPersonalInfo(openidString, accessTokenString,
					"qq", null);
		}
	}
}
