/*
 * Loads one photo's detail. createRequest builds a PhotoDetailRequest for the stored photo id.
 * handleResult parses the reply into a PhotoDetail and reports status 0 through onFinish, anything
 * else through onError. Until a successful reply arrives, detail is null and the getters fall back
 * to null or 0, while a count stored with setKissCount takes precedence over the loaded one.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.request.AbortException;
import com.baidu.beautyhunting.request.TimeoutException;
import com.baidu.beautyhunting.model.json.COORDINATE;
import com.baidu.beautyhunting.model.json.JSONPhotoDetail;
import com.baidu.beautyhunting.model.json.KissUser;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;
import com.baidu.beautyhunting.util.JsonUtils;

import java.util.ArrayList;

public final class PhotoDetailModel extends BaseModel {

	public PhotoDetail detail;
	private String photoId;
	private int kissCount = -1;
	private String avatarSign;

	public PhotoDetailModel(final Context context, final Handler handler,
			String photoId) {
		super(context, handler);
		this.photoId = photoId;

	}

	public String getPhotoId() {
		return photoId;
	}

	@Override
	public Request createRequest(final ResponseListener listener,
			final long timestamp) {
		Request request = null;
		// Without both a callback and a listener, no request is built and null is returned.
		if (callback != null && listener != null) {
			String uid = IdentityManager.getInstance(context).getUid();
			request = new PhotoDetailRequest(this, listener, uid, photoId);
		}
		return request;
	}

	public void setKissCount(int kissCount) {
		this.kissCount = kissCount;
	}

	@Override
	public void handleResult(String result) {
		JSONPhotoDetail jsonDetail = JsonUtils.fromJson(result,
				JSONPhotoDetail.class);
		if (jsonDetail == null) {
			// An unparseable reply is reported as a timeout; a parsed reply whose status is
			// missing or non-zero is reported as an abort.
			callback.onError(new TimeoutException());
		} else if (Integer.valueOf(0).equals(jsonDetail.getStatus())) {

			detail = new PhotoDetail(jsonDetail);
			// The server count replaces any value stored earlier with setKissCount.
			kissCount = jsonDetail.getKissCount();
			avatarSign = detail.getAvatarContSign();

			callback.onFinish();
		} else {
			callback.onError(new AbortException());
		}
	}

	public ArrayList<KissUser> getKissUsers() {
		return detail == null ? null : detail.getKissUserList();
	}

	public ArrayList<COORDINATE> getCoordinates() {
		return detail == null ? null : detail.getCoord();
	}

	public int getRelyCount() {

		return detail == null ? 0 : detail.getRelyCount();
	}

	public int getKissCount() {

		// -1 means no count is stored, so the detail's count is used, or 0 before a load; after
		// setKissCount(5) this returns 5 whatever detail holds.
		return kissCount == -1 ? (detail == null ? 0 : detail.getKissCount())
				: kissCount;
	}

	public String getAvatarUrl() {
		String result;
		// The avatar sign exists only after a successful load, so before then the URL is null;
		// otherwise it is sized to the avatar_size dimension in pixels.
		if (avatarSign == null) {
			result = null;
		} else {
			int size = context.getResources().getDimensionPixelSize(
					R.dimen.avatar_size);
			result = ImageUrlCache.getInstance().getSizedUrl(avatarSign, size,
					"selftimerandroid_head");
		}
		return result;
	}

	public String getUid() {
		return detail == null ? null : detail.getUid();
	}
}
