/*
 * A paged list model for the nearby-users feed. It builds NearByRequest pages from the cursor
 * state it inherits, parses replies as JSONNearByListModel and wraps each entry as a NearByUser.
 * It keeps the avatar pixel size resolved once from resources and passes it to every item.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.request.CallbackNotInitializedException;
import com.baidu.beautyhunting.model.json.JSONCollectionModel;
import com.baidu.beautyhunting.model.json.JSONDisplayItem;
import com.baidu.beautyhunting.model.json.JSONNearByItem;
import com.baidu.beautyhunting.model.json.JSONNearByListModel;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;
import com.baidu.beautyhunting.util.JsonUtils;

public class NearByListModel extends BaseListModel {

    public static final String TAG = NearByListModel.class.getSimpleName();

    private int avatarSize;

    public NearByListModel(Context context, Handler resultCallback) {
        super(context, resultCallback);
        // LastItemCursorList holds NearByUser items; getNextId reads its paging cursor from this
        // list.
        dataList = new LastItemCursorList<NearByUser>();
        avatarSize = this.context.getResources().getDimensionPixelSize(R.dimen.near_by_avatar_size);
    }

    @Override
    public final Request createRequest(ResponseListener requestCallback, long timeStamp) {
        if (resultCallback == null) {
            // Fails fast when no result handler was supplied, rather than sending a request whose
            // reply could not be delivered.
            throw new CallbackNotInitializedException();
        }
        // The timestamp argument is ignored; the cursor and page size come from the current list
        // state.
        return new NearByRequest(this, requestCallback, getNextId(), getPageSize());
    }

    @Override
    public final DisplayItem createItem(JSONDisplayItem item, int index) {
        JSONNearByItem parsedItem = (JSONNearByItem) item;
        return new NearByUser(parsedItem, avatarSize);
    }

    @Override
    public final JSONCollectionModel<JSONNearByItem> parseModel(String content) {
        return JsonUtils.fromJson(content, JSONNearByListModel.class);
    }

    @Override
    public final int getPageSize() {
        // When state is 0 the page holds 21 items, and for any other state it holds 20.
        final int pageSize = state == 0 ? 21 : 20;
        return pageSize;
    }

}
