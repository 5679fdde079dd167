/*
 * Builds the category request against ReplyAddApi's reply URL: uid and the tag id (as mid) go in
 * the query, the sort key goes in the content form field, and the token is a form field.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.MessageParamKeys;
import com.baidu.beautyhunting.ReplyAddApi;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

final class CategoryRequest extends Request
{
    final CategoryModel owner;

    public CategoryRequest(CategoryModel parent, ResponseListener listener,
            String tagId, String sortKey, String tagType, String tagName)
    {
		super(listener, parent.context, ReplyAddApi.replyAddUrl);
		this.owner = parent;

		String uid = IdentityManager.getInstance(parent.context).getUid();

		addQueryParam("uid", uid);

		addQueryParam("mid", tagId);
		addFormParam(MessageParamKeys.contentKey, sortKey);
		// tagType is sent whenever tagName is non-null, even if tagType itself is null.
		if (tagName != null)
	    {
	        addQueryParam(MessageParamKeys.toUidKey, tagType);
	        addQueryParam(MessageParamKeys.toRidKey, tagName);
	    }
		addFormParam("token",
				IdentityManager.getInstance(parent.context).getToken());
    }
}
