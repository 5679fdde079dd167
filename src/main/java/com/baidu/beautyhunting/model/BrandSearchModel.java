/*
 * Holds a search keyword and a tag flag for a brand search, builds the request that sends them,
 * and parses the JSON reply into the public result field before passing it to the callback.
 * createRequest returns null unless both the callback and the listener are set.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.request.TimeoutException;
import com.baidu.beautyhunting.model.json.JSONSearchBrandResultInfo;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;
import com.baidu.beautyhunting.util.JsonUtils;

public class BrandSearchModel extends BaseModel {
	
	public static final String TAG = BrandSearchModel.class.getSimpleName();
	String keyword;
	boolean withTag = false;
	public JSONSearchBrandResultInfo result = null;

	public BrandSearchModel(Context context, Handler messageQueue, String keyword, boolean withTag) {
		super(context, messageQueue);
		this.keyword = keyword;
		this.withTag = withTag;
	}

	@Override
	public final Request createRequest(ResponseListener listener, long timeoutMillis) {
		if (callback == null || listener == null)
			return null;
		
		String uid = IdentityManager.getInstance(context).getUid();
		return new BrandSearchRequest(this, listener);
	}

	@Override
	public final void handleResult(String result) {
		this.result = JsonUtils.fromJson(result, JSONSearchBrandResultInfo.class);
		
		
		// When parsing yields null, the callback gets a TimeoutException instead of data, and
		// result stays null for anyone reading it.
		if (null == this.result) {
			callback.onResult(new TimeoutException());
			return;
		}
		
		callback.onResult(this.result);
	}

	/**
	 * Only requests created after this call see the new keyword, because BrandSearchRequest reads
	 * it in its constructor.
	 */
	public final void setKeyword(String keywordStr) {
		keyword = keywordStr;
	}
}
