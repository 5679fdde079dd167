/*
 * User item with goddess and follower counts that also builds a sized avatar URL.
 */
package com.baidu.beautyhunting.model.json;

import android.content.Context;

import com.baidu.beautyhunting.model.ImageUrlCache;
import com.baidu.beautyhunting.util.CommonUtils;

public class JSONLikeItem extends JSONUserItem {
	private Integer goddes_count;
	private Integer follower_count;
	/**
	 * The requested width is 60 dp converted to pixels for the given context.
	 */
	private int getImageRequestWidth(Context context) {
		return CommonUtils.dpToPx(context, 60.0f);
	}

	public Integer getFollower_count() {
		return follower_count;
	}

	public Integer getGoddes_count() {
		return goddes_count;
	}

	public String getImageUrl(Context context) {
		// Asks the shared ImageUrlCache for the avatar contsign at that pixel width, passing a
		// fixed label string.
		String url = ImageUrlCache.getInstance()
				.getSizedUrl(getAvatarContSign(),
						getImageRequestWidth(context), "selftimerandroid_head");

		return url;
	}
}
