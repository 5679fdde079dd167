/*
 * Paged list of one photo's replies. createRequest builds a PhotoReplyListRequest that starts at
 * getNextId, parseModel reads the reply as a JSONPhotoReplyModel, and createItem wraps each entry
 * as a PhotoReplyItem sized to the avatar dimension. removeReply drops a loaded reply by its id.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.request.CallbackNotInitializedException;
import com.baidu.beautyhunting.model.json.JSONCollectionModel;
import com.baidu.beautyhunting.model.json.JSONDisplayItem;
import com.baidu.beautyhunting.model.json.JSONPhotoReplyItem;
import com.baidu.beautyhunting.model.json.JSONPhotoReplyModel;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;
import com.baidu.beautyhunting.util.JsonUtils;

public final class PhotoReplyListModel extends
		BaseListModel {

	private String photoId;
	private int avatarSize;
	
	public PhotoReplyListModel(final Context context, final Handler handler,
			String photoId) {
		super(context, handler);
		this.photoId = photoId;
		// dataList must be the typed reply list, because removeReply casts it back to
		// TypedListModel<PhotoReplyItem>.
		this.dataList = new TypedListModel<PhotoReplyItem>();
		avatarSize = this.context.getResources().getDimensionPixelSize(
				R.dimen.avatar_size);
	}

	@Override
	public Request createRequest(final ResponseListener listener,
			final long timestamp) {
		// A missing callback throws here instead of yielding a null request.
		if (resultCallback == null) {
			throw new CallbackNotInitializedException();
		}
		String uid = IdentityManager.getInstance(context).getUid();
		return new PhotoReplyListRequest(this, listener, uid, photoId,
				getNextId());
	}

	@Override
	public PhotoReplyItem createItem(JSONDisplayItem item, int position) {
		JSONPhotoReplyItem itemTemp = (JSONPhotoReplyItem) item;
		// The list position is ignored, and avatarSize takes its place as the second argument,
		// which PhotoReplyItem uses as the image size.
		return new PhotoReplyItem(itemTemp, avatarSize);
	}

	public String getPhotoId() {
		return photoId;
	}

	public void removeReply(String replyId) {
		TypedListModel<PhotoReplyItem> replies = (TypedListModel<PhotoReplyItem>) dataList;
		int count = replies.getTotalCount();
		int index = 0;
		// Scans linearly for the first reply with a matching id, where TextUtils.equals treats two
		// nulls as equal. If none matches, index ends at count and nothing is removed; if ids
		// repeat, only the first match goes.
		while (index < count && !TextUtils.equals(replyId, replies
				.getItemAt(index).getReplyId())) {
			++index;
		}
		if (index < count) {
			replies.removeListItem(index);
		}
	}

	@Override
	public JSONCollectionModel parseModel(String result) {
		JSONPhotoReplyModel model = JsonUtils.fromJson(result,
				JSONPhotoReplyModel.class);
		return model;
	}

	@Override
	public int getPageSize() {
		// Matches the reqno of 20 that PhotoReplyListRequest sends.
		return 20;
	}
}
