/*
 * Loads pages of a talent show's election history into a TopPagedList. setTsid picks the show, and
 * createRequest sends its id with the paging position. parseModel reads the reply into an
 * ElectionHistoryPage, and createItem wraps each entry in a square ElectionHistoryItem sized by
 * its position. The tsid must be set before the first request.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;
import com.baidu.beautyhunting.model.json.JSONCollectionModel;
import com.baidu.beautyhunting.model.json.JSONDisplayItem;
import com.baidu.beautyhunting.model.json.JSONElectionHisItem;
import com.baidu.beautyhunting.util.JsonUtils;

public final class ElectionHistoryModel extends PagedListModel {
    private String tsid;

    public ElectionHistoryModel(Context context, Handler handler, int mode) {
        super(context, handler, mode);

        dataList = new TopPagedList<DisplayItem>();
    }

    public final boolean setTsid(String id) {
        // TextUtils.equals treats two nulls as equal, so the return is true only when the id
        // really changes, telling the caller a reload is needed.
        boolean reload = !TextUtils.equals(tsid, id);
        tsid = id;

        return reload;
    }

    @Override
    public final Request createRequest(ResponseListener resultListener, long next) {
        // The page start comes from getNextId() and the size from getPageSize(), so the request
        // follows the list's own paging state.
        return new ElectionHistoryRequest(this, resultListener, tsid, getNextId(), getPageSize());
    }

    @Override
    public final JSONCollectionModel<JSONElectionHisItem> parseModel(final String jsonString) {
        return JsonUtils.fromJson(jsonString, ElectionHistoryPage.class);
    }

    @Override
    public final DisplayItem createItem(final JSONDisplayItem jsonItem, final int position) {
        // Item 0 gets contentWidth, items 1 and 2 get twoColumnWidth, and the rest get
        // threeColumnWidth. The item uses this value as both its display width and height.
        JSONElectionHisItem item = (JSONElectionHisItem)jsonItem;
        int multiplier = threeColumnWidth;
        if (position == 0) {
            multiplier = contentWidth;
        } else if (position < 3) {
            multiplier = twoColumnWidth;
        }
        return new ElectionHistoryItem(item, position, multiplier);
    }
}
