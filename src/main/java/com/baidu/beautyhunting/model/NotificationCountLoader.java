/*
 * Fetches unread and activity counters with one blocking HTTP POST and stores them in
 * AppStateManager. The uid and common parameters go in the URL, while the token goes in a
 * form-encoded body. Nothing is stored unless the reply parses and its status is 0, and any
 * exception is caught and dropped. It runs on the calling thread.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;

import com.baidu.beautyhunting.AppStateManager;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.NotificationCountApi;
import com.baidu.beautyhunting.model.json.JSONNotificationCount;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.QueryBuilder;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class NotificationCountLoader {

    public static final String TAG = NotificationCountLoader.class.getSimpleName();

    public static void fetchCounts(Context context) {
        final IdentityManager identity = IdentityManager.getInstance(context);
        // Does nothing without a valid identity.
        if (identity.isValid()) {
            ArrayList queryParams = Request.getCommonParams(context);
            queryParams.add(new BasicNameValuePair("uid", identity.getUid()));
            try {
                // Common parameters and uid are encoded into the query string before the list is
                // reused for the body.
                String url = NotificationCountApi.notificationCountUrl + "?"
                        + QueryBuilder.build(queryParams);

                HttpPost httpPost = new HttpPost(url);
                httpPost.addHeader("Content-Type", "application/x-www-form-urlencoded");
                // Cleared so that the form body carries only the token.
                queryParams.clear();

                queryParams.add(new BasicNameValuePair("token", identity.getToken()));

                // The body is form-encoded as UTF-8, matching the Content-Type header set above.
                UrlEncodedFormEntity head = new UrlEncodedFormEntity(queryParams, "UTF-8");
                httpPost.setEntity(head);
                DefaultHttpClient client = new DefaultHttpClient();
                try {
                QueryBuilder.applyNetworkParams(context, client.getParams());
                HttpResponse response = client.execute(httpPost);
                String resultJSON = EntityUtils.toString(response.getEntity());

                com.google.gson.Gson gson = new com.google.gson.Gson();
                JSONNotificationCount countJson = gson.fromJson(resultJSON, JSONNotificationCount.class);
                // A reply that parses to nothing leaves all counters unchanged; the finally block
                // still shuts the client down.
                if (countJson == null) {
                    return;
                }
                // Counters are written only on status 0; any other status leaves every setter
                // untouched.
                if(countJson.getStatus() == 0){
                    AppStateManager.getInstance().setUnreadCount(countJson.getTitleLevel());
                    AppStateManager.getInstance().setFragmentIndex(countJson.getFollowCount());
                    AppStateManager.getInstance().setLastIndex(countJson.getReplyCount());
                    AppStateManager.getInstance().setMainTab(countJson.getKissCount());
                    AppStateManager.getInstance().setSortType(countJson.getRoseCount());
                    AppStateManager.getInstance().setFromPage(countJson.getRoseRemain());
                    AppStateManager.getInstance().setToPage(countJson.getDiamondCount());
                    AppStateManager.getInstance().setStartOffset(countJson.getNecklaceNotify());
                    AppStateManager.getInstance().setEndOffset(countJson.getCrownNotify());
                    AppStateManager.getInstance().setRetryCount(countJson.getLomousineNotify());
                    AppStateManager.getInstance().setMaxCount(countJson.getVillaNotify());
                    // The private-message count is updated only when private messages are enabled;
                    // otherwise the previous value stays.
                    if (IdentityManager.getInstance(context).isPmEnabled()) {
                        AppStateManager.getInstance().setPendingCount(countJson.getPrivMsgCount());
                    }
                }
                } finally {
                    // Releases the client's connections on every path, including the early return
                    // and any exception.
                    client.getConnectionManager().shutdown();
                }
            } catch (Exception e) {
            }
        }
    }

}
