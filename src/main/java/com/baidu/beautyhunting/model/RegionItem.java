/*
 * Wraps one region list entry for display, copying its ids, request type, nickname and type at
 * construction.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.model.json.JSONRegoinListItem;

public final class RegionItem extends DisplayItem {

    private int position;
    private String tlid;
    private String reqType;
    private String nickName5;
    private String type;
    private String[] totalLabels;

    public RegionItem(JSONRegoinListItem item, int position) {
        super(item);
        this.position = position;
        this.tlid = item.getTlid();
        this.reqType = item.getReqType();
        this.nickName5 = item.getNickName();
        this.type = item.getType();
        // Every item carries the same one-element label array, {"total"}.
        this.totalLabels = new String[] {"total"};
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getMid() {
        // getMid and getUid both return tlid, so the region id serves as both keys.
        return tlid;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getUid() {
        return tlid;
    }
    
    public final String getReqType() {
        return reqType;
    }

    public final String getNickName3() {
        return nickName5;
    }

    public final String getType() {
        return type;
    }

    public final String[] getTotalLabels() {
        return totalLabels;
    }
}
