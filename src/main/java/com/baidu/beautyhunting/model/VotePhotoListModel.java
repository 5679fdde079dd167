/*
 * Loads the photo list for voting into a TopPagedList in LoadNextInc mode, with empty results not
 * allowed. Each reply is parsed as a VotePhotoModel. Every entry becomes a VotePhotoItem that
 * shares one PhotoItemListener, the change listener, the cell info height and the current display
 * mode.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;
import com.baidu.beautyhunting.model.json.JSONCollectionModel;
import com.baidu.beautyhunting.model.json.JSONDisplayItem;
import com.baidu.beautyhunting.model.json.JSONVotePhotoItem;
import com.baidu.beautyhunting.util.JsonUtils;

public final class VotePhotoListModel extends BaseListModel {

    private int displayMode = 0;
    private ItemListener callback;
    private int cellHeight;

    /**
     * One listener bound to this model is shared by every item it creates.
     */
    private PlayStopListener listener3 = new PhotoItemListener(this);

    public VotePhotoListModel(Context context, Handler handler, ItemListener changeListener) {
        super(context, handler, LoadMode.LoadNextInc);

        setAllowEmpty(false);
        dataList = new TopPagedList<DisplayItem>();
        // Read once at construction, so every item made later gets this height.
        cellHeight = this.context.getResources().getDimensionPixelSize(R.dimen.vote_cell_info_height);
        this.callback = changeListener;
    }

    public final boolean setDisplayMode(int mode) {
        // Returns true only when the mode changes, so the caller knows to redraw; items already
        // created keep the mode they were built with.
        boolean redraw = displayMode != mode;
        displayMode = mode;

        return redraw;
    }

    @Override
    public final Request createRequest(ResponseListener resultListener, long next) {
        return new UserInfoRequest(this, resultListener);
    }

    @Override
    public final int getPageSize() {
        // State 0 asks for 200 items a page, and any other state asks for 100.
        return this.state == 0 ? 200 : 100;
    }

    @Override
    public final JSONCollectionModel<JSONVotePhotoItem> parseModel(final String jsonString) {
        return JsonUtils.fromJson(jsonString, VotePhotoModel.class);
    }
    
    @Override
    public final DisplayItem createItem(final JSONDisplayItem jsonItem, final int position) {
        JSONVotePhotoItem item = (JSONVotePhotoItem)jsonItem;
        // Only display mode 2 turns on the item's boolean option.
        return new VotePhotoItem(item, position, listener3, this.callback, this.cellHeight, displayMode == 2);
    }
}
