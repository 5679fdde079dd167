/*
 * Loads the star user list into a last-item-cursor list of TopUserProfileItems, each sized so that
 * four avatars fit across the screen. createRequest requires resultCallback to be set first.
 * Requests made in state 0 ask for one more item than the others.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.request.CallbackNotInitializedException;
import com.baidu.beautyhunting.model.json.JSONCollectionModel;
import com.baidu.beautyhunting.model.json.JSONDisplayItem;
import com.baidu.beautyhunting.model.json.JSONTopUserListItem;
import com.baidu.beautyhunting.model.json.JSONTopUserListModel;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;
import com.baidu.beautyhunting.util.DeviceInfo;
import com.baidu.beautyhunting.util.JsonUtils;

public final class TopUserListModel extends BaseListModel {

	private int avatarSize;
	
	public TopUserListModel(Context context, Handler messageQueue) {
		super(context, messageQueue);
		dataList = new LastItemCursorList<TopUserItem>();
		
		int deviceWidth = DeviceInfo.getScreenWidth(this.context);
		int padding = this.context.getResources().getDimensionPixelSize(R.dimen.star_cell_padding);
		// Example: a 1080-pixel screen with a padding of 20 gives (1080 - 40) / 4 = 260 pixels per
		// avatar.
		avatarSize = (deviceWidth - padding * 2) / 4;
	}

	@Override
	public final int getPageSize() {
		// 首次请求多读一条数据
		return state == 0 ? 21 : 20;
	}

	@Override
	public final Request createRequest(ResponseListener listener, long timeoutMillis) {
		// With no result callback set, this throws CallbackNotInitializedException rather than
		// returning null.
		if (resultCallback == null)
			throw new CallbackNotInitializedException();
		
		return new TopUserListRequest(
				this, listener, getNextId(), getPageSize());
	}

	@Override
	public final DisplayItem createItem(JSONDisplayItem jsonItem, int position) {
		return new TopUserProfileItem((JSONTopUserListItem)jsonItem, avatarSize);
	}

	@Override
	public final JSONCollectionModel<JSONTopUserListItem> parseModel(String result) {
		return JsonUtils.fromJson(result, JSONTopUserListModel.class);
	}
}
