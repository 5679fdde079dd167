/*
 * Builds the report request. The uid, type and tid go in the query and the identity token goes in
 * the form body, all read at construction time.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.ReportUrl;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

final class TypedListRequest extends Request {

	final TypedListModel2 owner;
	
	public TypedListRequest(TypedListModel2 model, ResponseListener listener,
			String uid, String type, String tid) {
		super(listener, model.context, ReportUrl.url);
		owner = model;
    	addQueryParam("uid", uid);
    	String token = IdentityManager.getInstance(model.context).getToken();
    	addFormParam("token", token);
    	addQueryParam("type", type);
    	addQueryParam("tid", tid);
	}
}
