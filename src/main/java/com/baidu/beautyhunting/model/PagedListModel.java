/*
 * Base for paged list models whose requests carry the uid, the next id, the page size, the sub
 * list and an optional list type through PagedListRequest. The constructor derives column widths
 * from the screen width so that subclasses can size items by layout. updateSubList and setListType
 * change what the next request asks for.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.model.json.JSONDisplayItem;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;
import com.baidu.beautyhunting.util.CommonUtils;
import com.baidu.beautyhunting.util.DeviceInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class PagedListModel<I extends JSONDisplayItem, T extends DisplayItem>
		extends BaseListModel<I, T> {

	/**
	 * Starts as an empty string and is sent as the sublist parameter on every request. It must
	 * stay non-null, because updateSubList calls equals on it.
	 */
	String subList = "";
	String listType;
	protected int contentWidth;
	protected int twoColumnWidth;
	protected int threeColumnWidth;
	protected int gapWidth;
	
	public PagedListModel(Context context, Handler messageQueue, int padding) {
		super(context, messageQueue);
		// Example: with a screen of 1080 and a padding of 20, contentWidth is 1040, twoColumnWidth
		// is (1040-40)/2 = 500 and threeColumnWidth is (1040-80)/3 = 320. With a padding of 0 the
		// widths are 1080, 540 and 360.
		contentWidth = DeviceInfo.getScreenWidth(context) - padding * 2;
		twoColumnWidth = (contentWidth - padding * 2) / 2;
		threeColumnWidth = (contentWidth - padding * 4) / 3;
		gapWidth = CommonUtils.dpToPx(this.context, 20.0F);
	}
	
	@Override
	public Request createRequest(ResponseListener listener, long timeoutMillis) {
		String uid = IdentityManager.getInstance(context).getUid();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
		dateFormat.format(new Date(timeoutMillis));
		return new PagedListRequest(this, listener, uid, getNextId(), getPageSize());
	}
	
	public final boolean isDaily() {
		return TextUtils.equals(subList, "daily");
	}

	public final void setListType(String type) {
		listType = type;
	}
	
	/**
	 * Returns true only when the sub list actually changes, so callers can reload only then.
	 */
	public final boolean updateSubList(String targetSubList) {
		if (subList.equals(targetSubList))
			return false;
		
		subList = targetSubList;
		return true;
	}
}
