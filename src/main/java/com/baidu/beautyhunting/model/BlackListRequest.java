/*
 * Builds the blacklist fetch: uid and start id go in the query string with a page size of 20 as
 * reqno, and the identity's token is sent as a form field.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.GetBlacklistApi;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

final class BlackListRequest extends Request
{
    final BlackListModel model;

    public BlackListRequest(BlackListModel model, ResponseListener listener,
            String uid, String nextId)
    {
		super(listener, model.context, GetBlacklistApi.getBlacklistUrl);
		this.model = model;

		addQueryParam("uid", uid);
		addQueryParam("startid", nextId);
		// Kept at 20 to match BlackListModel.getPageSize.
		addQueryParam("reqno", String.valueOf(20));
        addFormParam("token",
                IdentityManager.getInstance(model.context).getToken());

    }
}
