/*
 * Paged list model of users loaded from the follow endpoint for a uid and a request type.
 * createRequest returns null without a result callback, a listener or a valid identity. Otherwise
 * it builds a LikeListRequest from the login uid and the current start number. parseModel turns
 * the reply into a JSONLikeListModel, and createItem wraps each entry as a UserItem with the
 * avatar size. Items go into a LastItemCursorList, and empty results are not allowed.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.json.JSONCollectionModel;
import com.baidu.beautyhunting.model.json.JSONDisplayItem;
import com.baidu.beautyhunting.model.json.JSONFollowedGoddess;
import com.baidu.beautyhunting.model.json.JSONLikeListModel;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;
import com.baidu.beautyhunting.util.JsonUtils;

public class LikeListModel extends BaseListModel {

    /**
     * This is the uid whose list is loaded. LikeListRequest reads it directly, so set it through
     * updateUid before requesting.
     */
    protected String uid;

    private int avatarSize;

    /**
     * Sent unchanged as the reqtype query parameter.
     */
    protected String reqType;

    /**
     * 带参构造函数
     * 
     * @param context
     * @param handler
     */
    public LikeListModel(Context context, Handler handler, String reqType) {
        super(context, handler);
        dataList = new LastItemCursorList<UserItem>();
        this.reqType = reqType;
        // The avatar size defaults to the avatar_size dimension in pixels, while the other
        // constructor takes it as an argument.
        avatarSize = context.getResources().getDimensionPixelSize(R.dimen.avatar_size);
        setAllowEmpty(false);
    }

    public LikeListModel(Context context, Handler handler, String reqType, int avatarSize) {
        super(context, handler);
        dataList = new LastItemCursorList<UserItem>();
        this.reqType = reqType;
        this.avatarSize = avatarSize;
        setAllowEmpty(false);
    }

    @Override
    public Request createRequest(ResponseListener listener, long lastTs) {

        if (resultCallback == null || listener == null || !IdentityManager.getInstance(context).isValid()) {
            return null;
        }

        String loginid = IdentityManager.getInstance(this.context).getUid();
        return new LikeListRequest(this, listener, loginid, this.getStartNo());
    }

    @Override
    public final DisplayItem createItem(JSONDisplayItem msg, int seqno) {
        // The cast assumes each parsed entry is a JSONFollowedGoddess, and any other subtype
        // throws ClassCastException.
        return new UserItem((JSONFollowedGoddess) msg, avatarSize);
    }

    /**
     * 更新UID
     * 
     * @param tuid TUID
     * @return True if need update, false otherwise
     */
    public final boolean updateUid(String tuid) {
        // TextUtils.equals treats two nulls as equal, so null over null returns false, while "a"
        // over "b" returns true. The uid is stored either way.
        boolean changed = !TextUtils.equals(uid, tuid);
        uid = tuid;
        return changed;
    }

    @Override
    public final JSONCollectionModel parseModel(String result) {
        return JsonUtils.fromJson(result, JSONLikeListModel.class);
    }

    @Override
    public final int getPageSize() {
        // LikeListRequest also sends this as reqno.
        return 20;
    }
}
