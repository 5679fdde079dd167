/*
 * Builds the brand lookup from its BrandDetailModel: uid and tag id go in the query, the token
 * goes in a form field, and the brand name is URL-encoded as UTF-8 and sent as both cname and
 * ename.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.BrandAddUrls;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class BrandDetailRequest extends Request
{
    final BrandDetailModel owner;

    public BrandDetailRequest(BrandDetailModel parent, ResponseListener listener)
    {
        super(listener, parent.context, BrandAddUrls.brandAddUrl);
        this.owner = parent;

        addQueryParam("uid",
                IdentityManager.getInstance(parent.context).getUid());
        addFormParam("token",
                IdentityManager.getInstance(parent.context).getToken());
        // Every Java platform must support UTF-8, so the catch is not expected to run; if it did,
        // neither name would be added, though tagid still would.
        try
        {
            addQueryParam("cname",
                    URLEncoder.encode(parent.brandName, "UTF-8"));
            addQueryParam("ename",
                    URLEncoder.encode(parent.brandName, "UTF-8"));
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        addQueryParam("tagid", parent.tagId + "");
    }
}
