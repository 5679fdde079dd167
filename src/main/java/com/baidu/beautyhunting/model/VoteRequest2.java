/*
 * Builds the remaining-count request on the gift API's remain URL. uid and type=vote go in the
 * query, and the stored login token goes as a form field.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.GiftApiUrls;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

final class VoteRequest2 extends Request
{

    final VoteRemainModel owner;

    public VoteRequest2(VoteRemainModel voteremainmodel, ResponseListener responselistener, String s)
    {
        super(responselistener, voteremainmodel.context, GiftApiUrls.getRemainUrl);
        owner = voteremainmodel;
        addQueryParam("uid", s);
        addQueryParam("type", "vote");
        addFormParam("token", IdentityManager.getInstance(voteremainmodel.context).getToken());
    }
}
