/*
 * Holds the tag and sort settings for a category query and turns them into a CategoryRequest.
 * setParams has to be called before createRequest, since until then all four values are null and
 * are passed on as null.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;

import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

public final class CategoryModel extends BaseHttpModel
{
    private String sortKey;
    private String tagId;
    private String tagType;
    private String tagName;

    public CategoryModel(Context context, Handler callback)
    {
        super(context, callback);
    }

    @Override
    public final Request createRequest(ResponseListener listener, long param)
    {
        Request request = null;

        // No request is built unless there is both a callback and a listener.
        if (callback != null && listener != null)
        {
            request = new CategoryRequest(this, listener, tagId, sortKey, tagType, tagName);
        }
        return request;
    }

    public final String getTagId()
    {
        return tagId;
    }

    public final void setParams(String tagId, String sortKey, String tagType, String tagName)
    {
        this.sortKey = sortKey;
        this.tagId = tagId;
        this.tagType = tagType;
        this.tagName = tagName;
    }
}
