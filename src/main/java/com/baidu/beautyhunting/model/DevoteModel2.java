/*
 * Pages through the contribution list a target user received and keeps the signed-in user's own
 * standing from the same response. createRequest builds a DevoteListRequest from the model's
 * cursor and page size, and createItem turns each parsed JSONDevoteItem into a DevoteModel sized
 * to the avatar dimension. parseModel stores the diamond price, enable flag and own record. The
 * getters read that own record and fall back to the signed-in identity or to zero while it is
 * absent, so they can be called before any response arrives.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.json.JSONCollectionModel;
import com.baidu.beautyhunting.model.json.JSONDevoteItem;
import com.baidu.beautyhunting.model.json.JSONDevoteViewer;
import com.baidu.beautyhunting.model.json.JSONDisplayItem;
import com.baidu.beautyhunting.model.json.JSONGiftListDevoteModel;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;
import com.baidu.beautyhunting.util.JsonUtils;

public final class DevoteModel2 extends BaseListModel {

    /**
     * True only when the response carried a diamond enable tag equal to 1; a missing tag or any
     * other value leaves it false.
     */
    private boolean diamondEnabled;

    private Float diamondPrice;

    /**
     * The signed-in user's own contribution record from the last response parsed while not
     * loading; null until then or when the response omits it.
     */
    private JSONDevoteViewer myDevote;

    private String targetUid;

    public DevoteModel2(Context context, Handler handler, String str) {
        super(context, handler);
        this.dataList = new LastItemCursorList<>();
        this.targetUid = str;
    }

    public final String getDevoteContent() {
        return this.myDevote != null ? this.myDevote.getCongtent() : this.context.getResources().getString(R.string.default_devote_gift);
    }

    public final String getAvatarUrl() {
        // Prefers the avatar sign from the own record and falls back to the stored head of the
        // signed-in identity when the record or its sign is missing; either is sized to the avatar
        // dimension.
        String avatarContSign = (this.myDevote == null || this.myDevote.getAvatarContSign() == null) ? IdentityManager.getInstance(this.context).getHead() : this.myDevote.getAvatarContSign();
        return ImageUrlCache.getInstance().getSizedUrl(avatarContSign, this.context.getResources().getDimensionPixelSize(R.dimen.avatar_size), "selftimerandroid_head");
    }

    @Override
    public final Request createRequest(ResponseListener responseListener, long j) {
        // The target is sent as tuid, so with no target, or with an identity that is not valid,
        // there is nothing to ask for and null is returned.
        if (IdentityManager.getInstance(this.context).isValid() && this.targetUid != null) {
            return new DevoteListRequest(this, responseListener, IdentityManager.getInstance(this.context).getUid(), this.targetUid, getNextId(), getPageSize());
        }
        return null;
    }

    @Override
    public final DisplayItem createItem(JSONDisplayItem jSONDisplayItem, int i) {
        return new DevoteModel((JSONDevoteItem) jSONDisplayItem, this.context.getResources().getDimensionPixelSize(R.dimen.avatar_size));
    }

    public final String getNickname() {
        return this.myDevote != null ? this.myDevote.getNickname() : IdentityManager.getInstance(this.context).getNickName();
    }

    public final boolean setTargetUid(String str) {
        boolean changed = true;
        // Setting the same target, including null to null, keeps the loaded list; a different
        // target clears it so pages of two users never mix, and only then is true returned.
        if (!TextUtils.equals(this.targetUid, str)) {
            clearList();
        } else {
            changed = false;
        }
        this.targetUid = str;
        return changed;
    }

    public final int getWealth() {
        if (this.myDevote == null || this.myDevote.getWealth() == null) {
            return 0;
        }
        return this.myDevote.getWealth().intValue();
    }

    @Override
    public final JSONCollectionModel<JSONDevoteItem> parseModel(String str) {
        JSONGiftListDevoteModel model = JsonUtils.fromJson(str, JSONGiftListDevoteModel.class);
        // Price, flag and own record are replaced only when isLoading() is false; the parsed model
        // is returned either way.
        if (!isLoading() && model != null) {
            this.diamondPrice = model.getDiamondPrice();
            this.myDevote = model.getMyDevote();
            this.diamondEnabled = model.getDiamondEnableTag() != null && model.getDiamondEnableTag().intValue() == 1;
        }
        return model;
    }

    public final int getWealthLevel() {
        if (this.myDevote == null || this.myDevote.getWealthLevel() == null) {
            return 0;
        }
        return this.myDevote.getWealthLevel().intValue();
    }

    public final int getContribExp() {
        if (this.myDevote == null || this.myDevote.getContribExp() == null) {
            return 0;
        }
        return this.myDevote.getContribExp().intValue();
    }

    public final int getContribLevel() {
        if (this.myDevote == null || this.myDevote.getContribLevel() == null) {
            return 0;
        }
        return this.myDevote.getContribLevel().intValue();
    }
}
