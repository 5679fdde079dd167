/*
 * Request for the follow action, built from its parent FollowModel2. The parent's follow flag
 * picks brandHaveUrl when true and brandWantUrl when false.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.BrandUrls;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

final class FollowRequest2 extends Request {

	final FollowModel2 parent;

	public FollowRequest2(FollowModel2 parent, ResponseListener listener,
			String myId, String targetId) {
		super(listener, parent.context, parent.follow ? BrandUrls.brandHaveUrl
				: BrandUrls.brandWantUrl);
		this.parent = parent;

		// The user and brand ids go in the query string. The identity token and a fixed "on" value
		// of "0" go in the form body.
		addQueryParam("uid", myId);
		addQueryParam("brand_id", targetId);

		addFormParam("token",
				IdentityManager.getInstance(parent.context).getToken());
		addFormParam("on", "0");
	}
}
