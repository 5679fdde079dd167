/*
 * Builds the brand search request from a BrandSearchModel when it is constructed. The uid, the
 * URL-encoded keyword and fixed paging values go in the query, and the identity token goes in the
 * form body.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.BrandSearchApi;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class BrandSearchRequest extends Request {

	final BrandSearchModel model;

	public BrandSearchRequest(BrandSearchModel model, ResponseListener listener) {
		super(listener, model.context, BrandSearchApi.brandSearchUrl);
		this.model = model;
		String uid = IdentityManager.getInstance(model.context).getUid();
		addQueryParam("uid", uid);
		
		String token = IdentityManager.getInstance(model.context).getToken();
		addFormParam("token", token);
		    	
		// If the encoding call throws, the stack trace is printed and the request goes out without
		// a keyword parameter.
		try {
			String encodeKey = URLEncoder.encode(model.keyword, "UTF-8");
			addQueryParam("keyword", encodeKey);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		addQueryParam("mode", "semi");
		// Each search asks for 50 results starting at 0, with no offset taken from the model.
		addQueryParam("start", "0");
		addQueryParam("reqno", "50");
		if (model.withTag)
			addQueryParam("tagid", "");		
	}
}
