package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.MessageWallUrl;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

final class NiceListRequest2 extends Request {
	
	final NiceListModel2 owner;
	
	/**
	 * Constructor of item data list request
	 * 
	 * @param owner
	 * @param listener
	 * @param reqType
	 * @param startId
	 * @param count
	 * @param targetUid
	 */
	public NiceListRequest2(final NiceListModel2 owner,
			final ResponseListener listener, final String reqType,
			final String startId, final int count, final String targetUid) {
		super(listener, owner.context, MessageWallUrl.url);
		this.owner = owner;
		addQueryParam("startid", startId);
		addQueryParam("reqno", String.valueOf(count));
		addQueryParam("uid", targetUid);
		addFormParam("token", IdentityManager.getInstance(owner.context).getToken());
		addQueryParam("reqtype", reqType);
	}
	
}
