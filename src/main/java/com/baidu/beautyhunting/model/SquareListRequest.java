/*
 * Builds the square list request, sending the model's next id and page size as query parameters.
 * It uses the passed context rather than the model's.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;

import com.baidu.beautyhunting.TopListUrls;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

final class SquareListRequest extends Request {

	final SquareListModel owner;

	public SquareListRequest(SquareListModel model, ResponseListener listener, Context context) {
		super(listener, context, TopListUrls.main3Url);
		this.owner = model;
		addQueryParam("startid", model.getNextId());
		addQueryParam("reqno", String.valueOf(model.getPageSize()));		
	}
}
