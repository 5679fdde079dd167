/*
 * Loads the current user's received gifts page by page into a GiftItemList. It keeps the per-gift
 * counters and credit data from the latest successful parse. createRequest reads orderType and the
 * next id to build a GiftsListRequest. parseModel stores the summary fields, and createItem turns
 * each JSON entry into a GiftItem sized for a mini photo. Changing the sort mode through
 * setOrderType clears the list, so the next request starts over from the first page.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.json.JSONCollectionModel;
import com.baidu.beautyhunting.model.json.JSONDisplayItem;
import com.baidu.beautyhunting.model.json.JSONGiftItem;
import com.baidu.beautyhunting.model.json.JSONGiftsReceivedModel;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;
import com.baidu.beautyhunting.util.JsonUtils;

//收礼
public final class GiftsReceivedModel extends BaseListModel {
    /**
     * Package-private so that GiftsListRequest can read it while it builds the query. Values 0 to
     * 3 select the sort mode.
     */
    int orderType;
    private String creditLevel;
    private String creditExp;
    private String necklaceCount;
    private String crownCount;
    private String roseCount;
    private String diamondCount;
    private String villaCount;
    private String limousineCount;
    private String upgradeExpNeed;
    
    /**
     * 构造函数
     */
    public GiftsReceivedModel(Context context, Handler handler) {
        super(context, handler);
        // Items are held in a GiftItemList, so the paging cursor is the last loaded gift's GTid.
        this.dataList = new GiftItemList(this);
    }

    /**
     * 别墅数
     */
    public final String getVillaCount() {
        return villaCount;
    }

    @Override
    public final Request createRequest(ResponseListener callback, long key) {
        String uid = IdentityManager.getInstance(context).getUid();
        String startid = getNextId();
        // The logged-in uid is sent as both uid and tuid, so this model only ever fetches the
        // current user's own gifts.
        return new GiftsListRequest(this, callback, uid, uid, startid, getPageSize());
    }

    @Override
    public final DisplayItem createItem(JSONDisplayItem jsonItem, int pos) {
        JSONGiftItem giftItem = (JSONGiftItem) jsonItem;
        // Every GiftItem gets the mini_photo_width dimension, looked up again on each call.
        int picSize = context.getResources().getDimensionPixelSize(R.dimen.mini_photo_width);
        return new GiftItem(giftItem, picSize);
    }

    /**
     * 花束数
     */
    public final String getRoseCount() {
        return roseCount;
    }

    /**
     * 设置收到礼物的查找类型
     * 
     * @param orderType
     *            0 按时间排序 1 收费的置顶，2 普通在先，3 按照全部查找
     * @return 如果从上次请求改变了查找类型，那么返回true
     */
    public final boolean setOrderType(int orderType) {
        boolean changed = false;
        // Clearing only on a real change keeps the loaded pages when the same mode is set again.
        // For example, switching from 0 to 1 empties the list and returns true, while setting 1
        // again returns false.
        if (this.orderType != orderType) {
            this.clearList();
            changed = true;
        }
        this.orderType = orderType;
        return changed;
    }

    @Override
    public final JSONCollectionModel parseModel(String result) {
        JSONGiftsReceivedModel jsonResult = JsonUtils.fromJson(result, JSONGiftsReceivedModel.class);
        // When parsing fails, every counter keeps its previous value and null is returned to the
        // caller.
        if (null != jsonResult) {
            this.creditLevel = jsonResult.getCreditLevel();
            this.roseCount = jsonResult.getRoseCount();
            this.diamondCount = jsonResult.getDiamondCount();
            this.necklaceCount = jsonResult.getNecklaceCount();
            this.crownCount = jsonResult.getCrownCount();
            this.limousineCount = jsonResult.getLimousineCount();
            this.villaCount = jsonResult.getVillaCount();
            this.upgradeExpNeed = jsonResult.getUpgradeExpNeed();
            this.creditExp = jsonResult.getCreditExp();
        }
        return jsonResult;
    }

    /**
     * 钻石数
     */
    public final String getDiamondCount() {
        return diamondCount;
    }

    /**
     * 项链数
     */
    public final String getNecklaceCount() {
        return necklaceCount;
    }

    /**
     * 王冠数
     */
    public final String getCrownCount() {
        return crownCount;
    }

    /**
     * 礼车数
     */
    public final String getLimousineCount() {
        return limousineCount;
    }

}
