// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi; not served by any registry): n = WXAPIFactory.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Creates the WeChat API. The API reports WeChat as installed with timeline support, and every
 * request it sends succeeds without leaving the app; sent requests are recorded in {@link #sent}.
 */
public final class n {
	/** Every request sendReq accepted, oldest first. */
	public static final List<j> sent = Collections.synchronizedList(new ArrayList<j>());

	/** getWXAppSupportAPI of the simulated WeChat (the first version with timeline sharing). */
	public static final int SUPPORT_API = 0x21020001;

	private n() {
	}

	/** createWXAPI */
	public static e a(Context context, String appId) {
		return new Api(appId);
	}

	private static final class Api implements e {
		private String appId;

		Api(String appId) {
			this.appId = appId;
		}

		@Override
		public boolean a(String appId) {
			this.appId = appId;
			return true;
		}

		/** Accepts a request carrying a message with a media object, for scene 0 or 1. */
		@Override
		public boolean a(j req) {
			if (req == null || req.b == null || req.b.mediaObject == null || req.c_3 < 0 || req.c_3 > 1) {
				return false;
			}
			sent.add(req);
			return true;
		}

		@Override
		public boolean a() {
			return true;
		}

		@Override
		public int b() {
			return SUPPORT_API;
		}
	}
}
