/*
 * Receives the reply to a request about one uid. The String overload posts message 4 with that uid
 * to the fragment's handler. The l overload parses the exception message as a JSONSinaError: error
 * code "20019" posts message 5 with the uid, and any other outcome posts message 3.
 */
package com.baidu.beautyhunting.ui;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.baidu.beautyhunting.model.json.JSONSinaError;
import com.weibo.sdk.android.l;
import com.weibo.sdk.android.net.g;

final class SinaFollowCallback
    implements g {

    /**
     * Travels as obj of messages 4 and 5, so the handler knows which user the reply concerns.
     */
    private final String uid;

    final InviteSearchFragment fragment;

    SinaFollowCallback(InviteSearchFragment fragment, String uid) {

        this.fragment = fragment;
        this.uid = uid;
    }

    @Override
    public void a(l e) {

        try {
            Gson parser = new Gson();
            JSONSinaError error = parser.fromJson(e.getMessage(), JSONSinaError.class);
            if (error != null) {
                // Putting the constant first keeps a null error code from throwing.
                if ("20019".equals(error.getError_code())) {
                    fragment.handler.sendMessage(fragment.handler.obtainMessage(5, uid));
                    return;
                }
            }
        } catch (JsonSyntaxException e2) {
        } catch (IllegalStateException e2) {
        }

        // Reached on a null parse result, any other error code, or a JSON parse failure.
        fragment.handler.sendEmptyMessage(3);
    }

    @Override
    public void a(String response) {

        fragment.handler.sendMessage(fragment.handler.obtainMessage(4, uid));
    }
}
