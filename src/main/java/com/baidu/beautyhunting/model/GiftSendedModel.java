/*
 * Pages through the gifts the signed-in user has sent and keeps them in a MessagePagedList.
 * createRequest builds a MessageListRequest from the paging cursor and page size. parseModel reads
 * a JSONGiftSendedModel, and createItem turns each entry into a GiftItem sized to the mini photo
 * width.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.json.JSONCollectionModel;
import com.baidu.beautyhunting.model.json.JSONDisplayItem;
import com.baidu.beautyhunting.model.json.JSONGiftItem;
import com.baidu.beautyhunting.model.json.JSONGiftSendedModel;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;
import com.baidu.beautyhunting.util.JsonUtils;

public final class GiftSendedModel extends BaseListModel {

    String targetUid;

    public GiftSendedModel(Context context, Handler handler) {
        super(context, handler);
        this.dataList = new MessagePagedList(this);
    }

    @Override
    public final Request createRequest(ResponseListener responseListener, long j) {
        String uid = IdentityManager.getInstance(this.context).getUid();
        // Both uid and tuid are the signed-in user. targetUid (the gift type GiftSentFragment
        // picks) goes out as the type parameter and decides when the list is cleared.
        return new MessageListRequest(this, responseListener, uid, uid, getNextId(), getPageSize());
    }

    @Override
    public final DisplayItem createItem(JSONDisplayItem jSONDisplayItem, int i) {
        // The cast requires every item parsed from a JSONGiftSendedModel to be a JSONGiftItem.
        return new GiftItem((JSONGiftItem) jSONDisplayItem, this.context.getResources().getDimensionPixelSize(R.dimen.mini_photo_width));
    }

    /**
     * Returns true, and clears the loaded list, only when the value differs; equal values,
     * including null to null, keep the pages already loaded.
     */
    public final boolean setTargetUid(String str) {
        boolean changed = false;
        if (!TextUtils.equals(this.targetUid, str)) {
            clearList();
            changed = true;
        }
        this.targetUid = str;
        return changed;
    }

    @Override
    public final JSONCollectionModel parseModel(String str) {
        return JsonUtils.fromJson(str, JSONGiftSendedModel.class);
    }
}
