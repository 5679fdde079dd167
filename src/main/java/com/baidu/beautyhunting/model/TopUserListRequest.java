/*
 * Builds the star list request from the model's paging values. The start id and page size go in
 * the query, and the identity token goes in the form body.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.StarUrls;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

final class TopUserListRequest extends Request {

	final TopUserListModel owner;
	
	public TopUserListRequest(TopUserListModel model, ResponseListener listener,
			String startIdString, int targetSize) {
		super(listener, model.context, StarUrls.starGetUrl);
		owner = model;
    	addQueryParam("startid", startIdString);
    	addQueryParam("reqno", String.valueOf(targetSize));
    	String token = IdentityManager.getInstance(model.context).getToken();
    	addFormParam("token", token);
	}
}
