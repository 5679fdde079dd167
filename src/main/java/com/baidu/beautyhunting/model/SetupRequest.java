/*
 * Request for the setup URL that adds no parameters and keeps a reference to the loader that built
 * it.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.SetupUrls;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

final class SetupRequest extends Request {

	final SetupModelLoader model;
	
	public SetupRequest(SetupModelLoader model, ResponseListener listener) {
		super(listener, model.context, SetupUrls.setupUrl);
		this.model = model;
	}
}
