/*
 * Fetches one brand's details by name and tag id and keeps the parsed BrandInfo for getBrandId.
 * handleResult parses the raw reply and hands either the model itself or a TimeoutException to the
 * callback.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.request.TimeoutException;
import com.baidu.beautyhunting.model.json.BrandInfo;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;
import com.baidu.beautyhunting.util.JsonUtils;

public final class BrandDetailModel extends BaseModel
{
	String brandName;

	int tagId;

	BrandInfo brandInfo = null;

	public BrandDetailModel(Context context, Handler callback, String brandName, int tagId)
	{
		super(context, callback);
		this.brandName = brandName;
		this.tagId = tagId;
	}

	@Override
	public final Request createRequest(ResponseListener listener, long loadMode)
	{
		BrandDetailRequest request = null;

		// Returns null when the callback or the listener is missing.
		if (callback != null && listener != null)
		{
			@SuppressWarnings("unused")
			String uid = IdentityManager.getInstance(context).getUid();
			request = new BrandDetailRequest(this, listener);
		}

		return request;
	}

	public final String getBrandId()
	{
		// Call only after a successful handleResult; before that brandInfo is null.
		return brandInfo.brand_id;
	}

	@Override
	public final void handleResult(String result)
	{

		brandInfo = JsonUtils.fromJson(result, BrandInfo.class);
		// A reply that cannot be parsed is reported to the callback as a TimeoutException, not as
		// a parse error.
		if (brandInfo == null)
		{
			this.callback.onResult(new TimeoutException());
		}
		else
		{
			this.callback.onResult(this);
		}
	}
}
