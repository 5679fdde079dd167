/*
 * Builds the top list page request from a PagedListModel, copying the uid, the start id, the page
 * size and the model's sub list into the query when it is constructed.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.TopListUrl;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

final class PagedListRequest extends Request {

	final PagedListModel owner;

	public PagedListRequest(PagedListModel model, ResponseListener listener,
			String uid, String startIdString, int targetSize) {
		super(listener, model.context, TopListUrl.url);
		owner = model;
    	addQueryParam("uid", uid);
    	addQueryParam("startid", startIdString);
    	addQueryParam("reqno", String.valueOf(targetSize));
    	addQueryParam("sublist", model.subList);
    	// reqtype is sent only after setListType has given a non-null type.
    	if (model.listType != null)
    		addQueryParam("reqtype", model.listType);
	}
}
