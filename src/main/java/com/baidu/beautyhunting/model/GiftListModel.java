/*
 * Loads the paid gift list for a target user and keeps the parsed JSON for GiftListAdapter.
 * setTargetUid must run before the request is created, because GiftListRequest copies targetUid
 * when it is built.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.request.ServerException;
import com.baidu.beautyhunting.request.TimeoutException;
import com.baidu.beautyhunting.model.json.JSONGiftListModel;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;
import com.baidu.beautyhunting.util.JsonUtils;

public final class GiftListModel extends BaseModel {

    private JSONGiftListModel giftList;

    String targetUid;

    public GiftListModel(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public final Request createRequest(ResponseListener responseListener, long j) {
        return new GiftListRequest(this, responseListener, IdentityManager.getInstance(this.context).getUid());
    }

    public final JSONGiftListModel getGiftList() {
        return this.giftList;
    }

    @Override
    public final void handleResult(String str) {
        // The field is replaced on every result, so a failed parse leaves it null and getGiftList
        // then returns null.
        this.giftList = JsonUtils.fromJson(str, JSONGiftListModel.class);
        if (this.giftList == null) {
            this.callback.onError(new TimeoutException());
        } else if (Integer.valueOf(-5).equals(this.giftList.getStatus())) {
            this.callback.onError(new ServerException(this.context.getString(R.string.invalid_token)));
        } else {
            this.callback.onResult(this);
        }
    }

    public final void setTargetUid(String str) {
        this.targetUid = str;
    }
}
