/*
 * Parses the Baidu user-info response into JSONBaiduInfo and passes uid, the owner's loginType,
 * "baidu" and the user name to openPersonalInfo. A null parse result sends message 10, and so do
 * a() and b().
 */
package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.model.json.JSONBaiduInfo;
import com.baidu.beautyhunting.util.JsonUtils;

public class BaiduUserInfoCallback implements com.baidu.api.e {

	final LoginEntryFragment owner;

	public BaiduUserInfoCallback(LoginEntryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void a(String response) {
		JSONBaiduInfo baiduInfo = JsonUtils.fromJson(response,
				JSONBaiduInfo.class);
		if (baiduInfo != null) {
			String uidString = baiduInfo.getUid();
			String unameString = baiduInfo.getUname();
			// loginType was filled by BaiduAuthListener before this request was made.
			owner.openPersonalInfo(uidString, owner.loginType,
					"baidu", unameString);
		} else {
			owner.handler.sendEmptyMessage(10);
		}
	}

	@Override
	public void a() {
		owner.handler.sendEmptyMessage(10);
	}

	@Override
	public void b() {
		owner.handler.sendEmptyMessage(10);
	}
}
