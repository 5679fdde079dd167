/*
 * Pages through the signed-in user's blacklist, twenty entries at a time, on top of BaseListModel.
 * createRequest builds a BlackListRequest from the identity's uid and the list's next id.
 * parseModel turns the reply into a JSONBlackList, and createItem wraps each JSONBlackListItem as
 * a UserItem sized by the avatar dimension read once in the constructor.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.json.JSONBlackList;
import com.baidu.beautyhunting.model.json.JSONBlackListItem;
import com.baidu.beautyhunting.model.json.JSONCollectionModel;
import com.baidu.beautyhunting.model.json.JSONDisplayItem;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;
import com.baidu.beautyhunting.util.JsonUtils;

public class BlackListModel extends BaseListModel
{
    private static final String TAG = BlackListModel.class.getSimpleName();

    private int avatarSize;

    public BlackListModel(Context context, Handler callback)
    {
        super(context, callback);
        // Replaces the list the base constructor set up, so it has to come after super.
        dataList = new LastItemCursorList<UserItem>();

        this.avatarSize = this.context.getResources().getDimensionPixelSize(R.dimen.avatar_size);
    }

    @Override
    public final Request createRequest(ResponseListener listener, long loadMode)
    {
        BlackListRequest request = null;

        // Returns null rather than a request when there is no callback, no listener or no valid
        // identity.
        if (callback != null && listener != null
                && IdentityManager.getInstance(context).isValid())
        {
            String uid = IdentityManager.getInstance(context).getUid();
            request = new BlackListRequest(this, listener, uid, getNextId());
        }

        return request;
    }

    @Override
    public final DisplayItem createItem(JSONDisplayItem jsonItem, int index)
    {
        // Accepts only JSONBlackListItem entries; any other JSONDisplayItem fails the cast.
        JSONBlackListItem item = (JSONBlackListItem) jsonItem;
        return new UserItem(item.getUser(), avatarSize);
    }

    @Override
    public final JSONCollectionModel parseModel(String jsonStr)
    {
        JSONBlackList model = JsonUtils.fromJson(jsonStr, JSONBlackList.class);
        return model;
    }

    @Override
    public final int getPageSize()
    {
        return 20;
    }

}
