/*
 * Handles a users-list reply: the String overload parses it as JSONSinaUsers and posts it as
 * message 0 to the fragment's handler. Every failing path posts message 10 instead: the l
 * overload, a null result, or a JSON error. Each call therefore posts exactly one message.
 */
package com.baidu.beautyhunting.ui;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.baidu.beautyhunting.model.json.JSONSinaUsers;
import com.weibo.sdk.android.l;
import com.weibo.sdk.android.net.g;

final class SinaUsersCallback
    implements g {

    final InviteSearchFragment fragment;

    SinaUsersCallback(InviteSearchFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final void a(l e) {

        fragment.handler.sendEmptyMessage(10);
    }

    @Override
    public final void a(String response) {

        try {
            Gson parser = new Gson();
            JSONSinaUsers users = parser.fromJson(response, JSONSinaUsers.class);
            // Gson returns null for an empty or blank response, and that case is treated like a
            // failure.
            if (users != null) {
                fragment.handler.sendMessage(fragment.handler.obtainMessage(0, users));
            } else {
                fragment.handler.sendEmptyMessage(10);
            }
        } catch (JsonSyntaxException e) {
            // The handler is told before the error is logged, as in the other catch branch.
            fragment.handler.sendEmptyMessage(10);
            Log.e(InviteSearchFragment.TAG, "onComplete-mira-", e);
        } catch (IllegalStateException e) {
            fragment.handler.sendEmptyMessage(10);
            Log.e(InviteSearchFragment.TAG, "onComplete-mira-", e);
        }
    }
}
