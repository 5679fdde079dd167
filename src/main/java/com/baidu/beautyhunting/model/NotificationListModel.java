/*
 * A paged list model of notifications for the signed-in user. It builds UserPageRequest pages from
 * getStartNo, parses replies as JSONNotificationListModel and wraps entries as NotificationItem
 * with avatar and mini-photo sizes resolved once. Its list is a FeedListModel, which removeItem
 * relies on.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.json.JSONCollectionModel;
import com.baidu.beautyhunting.model.json.JSONDisplayItem;
import com.baidu.beautyhunting.model.json.JSONNotificationListItem;
import com.baidu.beautyhunting.model.json.JSONNotificationListModel;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;
import com.baidu.beautyhunting.util.JsonUtils;

public final class NotificationListModel extends
    BaseListModel {

    String requestType;

    private int avatarSize;
    private int miniPhotoWidth;

    public NotificationListModel(Context context, Handler resultCallback, String requestType) {
        super(context, resultCallback);
        this.requestType = requestType;
        // removeItem casts dataList back to FeedListModel, so this type must stay.
        dataList = new FeedListModel();
        avatarSize = this.context.getResources().getDimensionPixelSize(R.dimen.avatar_size);
        miniPhotoWidth = this.context.getResources().getDimensionPixelSize(R.dimen.mini_photo_width);
    }

    @Override
    public final Request createRequest(ResponseListener callback, long timeStamp) {
        // Returns null instead of throwing; sendNow and sendPagedModel then report an
        // AbortException to the model's callback.
        if (resultCallback == null || callback == null) {
            return null;
        }

        final IdentityManager im = IdentityManager.getInstance(context);
        final boolean tokeInvalid = !im.isValid();
        // A user who is not signed in produces no request.
        if (tokeInvalid) {
            return null;
        }

        final String uid = IdentityManager.getInstance(context).getUid();

        // Paging uses getStartNo, not the getNextId cursor used by the other list models.
        final Request request =
            new UserPageRequest(this, callback, uid, getStartNo());
        return request;
    }

    @Override
    public final DisplayItem createItem(JSONDisplayItem item, int index) {
        JSONNotificationListItem source = (JSONNotificationListItem) item;
        // The item's position is passed along with the two sizes.
        return new NotificationItem(source, avatarSize, miniPhotoWidth, index);
    }

    /**
     * Removes the first item whose reply id equals lmid, with null equal to null. Does nothing
     * when none match.
     */
    public final void removeItem(String lmid) {
        // Every item up to the match is cast to PhotoReplyItem, so the list must hold only that
        // type.
        FeedListModel list = (FeedListModel) dataList;
        int index = 0;
        final int count = list.getTotalCount();
        for (; index < count; index++) {
            DisplayItem item = list.getItemAt(index);
            if (TextUtils.equals(lmid, ((PhotoReplyItem) item).getReplyId())) {
                break;
            }
        }

        // When the loop finds no match, index ends equal to count and nothing is removed.
        if ( index < count ) {
            list.removeListItem(index);
        }
    }

    @Override
    public final JSONCollectionModel parseModel(String content) {
        return JsonUtils.fromJson(content, JSONNotificationListModel.class);
    }

    @Override
    public final int getPageSize() {
        // A fixed 20 items per page.
        final int pageSize = 20;
        return pageSize;
    }

}
