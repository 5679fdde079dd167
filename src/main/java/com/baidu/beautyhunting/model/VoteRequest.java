/*
 * Builds a vote request. uid and tuid go in the query string, and the vote details are encrypted
 * with DesUtil.encryptDes using the owner's code as key, then URL-encoded into the package
 * parameter. The token is sent as a form parameter.
 */
package com.baidu.beautyhunting.model;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.TalentShowUrls;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;
import com.baidu.beautyhunting.util.DesUtil;

final class VoteRequest extends Request {
    
    final VoteController owner;
    
    /**
     * Constructor of vote request
     * 
     * @param owner
     * @param listener
     * @param uid
     * @param tuid
     * @param voteInfo
     */
    public VoteRequest(final VoteController owner,
            final ResponseListener listener, final String uid,
            final String tuid, final String voteInfo) {
        super(listener, owner.context, TalentShowUrls.voteUrl);
        this.owner = owner;
        addQueryParam("uid", uid);
        addQueryParam("tuid", tuid);
        try {
            String encrypted = DesUtil.encryptDes(owner.getCode(), voteInfo);
            // The encrypted text is URL-encoded as UTF-8 so it can travel as a query value; if
            // that encoding is unsupported, the package parameter is left out while uid, tuid and
            // token are still sent.
            String encodedStr = URLEncoder.encode(encrypted, "UTF-8");
            addQueryParam("package", encodedStr);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        addFormParam("token", IdentityManager.getInstance(owner.context)
                .getToken());
    }
}
