/*
 * Base display item for message entries that carry an lmid and a numeric type. Items are
 * identified by lmid: isSameImage compares it when both items are message items.
 */
package com.baidu.beautyhunting.model;

import android.text.TextUtils;

import com.baidu.beautyhunting.model.json.JSONMsgDisplayItem;

public abstract class TypedMsgItem extends DisplayItem {

    private String lmid;

    private int type;

    public TypedMsgItem(JSONMsgDisplayItem source) {
        super(source);
        lmid = source.getLmid();
        // A missing type becomes 0.
        type = source.getType() == null ? 0 : source.getType();
    }

    public TypedMsgItem(String lmid, int type) {
        super();
        this.lmid = lmid;
        this.type = type;
    }

    public final String getLmid() {
        return lmid;
    }

    public void setLmid(String lmid) {
        this.lmid = lmid;
    }

    public final int getType() {
        return type;
    }

    @Override
    protected void copyFrom(final DisplayItem source) {
        super.copyFrom(source);
        if (source instanceof TypedMsgItem) {
            final TypedMsgItem item = (TypedMsgItem) source;
            this.type = item.type;
        }
    }

    @Override
    public final boolean isSameImage(DisplayItem another) {
        // When both are message items, the lmids are compared with TextUtils.equals, so two null
        // lmids count as the same image; other kinds fall back to the base comparison.
        return another instanceof TypedMsgItem ? TextUtils.equals(((TypedMsgItem) another).lmid,
            lmid) : super.isSameImage(another);
    }

}
