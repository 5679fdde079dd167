/*
 * Handles the reply to a user search. The String overload parses a JSON array of
 * JSONSinaSearchUser through SearchUserListType. With at least one user it posts message 2 with a
 * new Object as obj and starts one user-info request per uid, each answered by a
 * SinaUserInfoCallback. With no users, or on a parse failure, it posts message 2 without obj. The
 * l overload only shows a network toast and sends nothing to the handler.
 */
package com.baidu.beautyhunting.ui;

import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.json.JSONSinaSearchUser;
import com.baidu.beautyhunting.util.ToastQueue;
import com.baidu.beautyhunting.util.WeiboManager;
import com.weibo.sdk.android.l;
import com.weibo.sdk.android.net.g;

import java.util.ArrayList;
import java.util.Iterator;

final class SinaSearchCallback
    implements g {

    final InviteSearchFragment fragment;

    SinaSearchCallback(InviteSearchFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void a(l e) {

        ToastQueue.showToast(R.string.network_fail);
    }

    @Override
    public void a(String response) {

        // Stays null when parsing throws, which sends the flow to the empty branch below.
        ArrayList<JSONSinaSearchUser> searchUsers = null;

        try {
            Gson parser = new Gson();
            searchUsers = parser.fromJson(response, new SearchUserListType(this).getType());
        } catch (JsonSyntaxException e) {
            Log.e(InviteSearchFragment.TAG, "onComplete-mira-", e);
        } catch (IllegalStateException e) {
            Log.e(InviteSearchFragment.TAG, "onComplete-mira-", e);
        }

        if (searchUsers != null && !searchUsers.isEmpty()) {
            // Posted before any info request starts. Each user's details then arrive separately as
            // message 1 from SinaUserInfoCallback.
            fragment.handler.sendMessage(fragment.handler.obtainMessage(2, new Object()));
            FragmentActivity activity = fragment.getActivity();

            Iterator<JSONSinaSearchUser> iter = searchUsers.iterator();
            while (iter.hasNext()) {
                JSONSinaSearchUser searchUser = iter.next();
                // N results start N separate requests, and nothing here counts their replies.
                WeiboManager.requestUserById(activity, new SinaUserInfoCallback(this), searchUser.uid);
            }
        } else {
            fragment.handler.sendEmptyMessage(2);
        }
    }
}
