/*
 * Builds and sends each server API call the app makes. Most methods put the current uid from
 * IdentityManager in the query string and its token in a form body, pass both to buildRequest, and
 * hand the POST to ApiClient.execute2 with the JSON class the reply is parsed into. Every method
 * returns at once, and results arrive later through the callback on the thread that created its
 * handler. The silent flag passed to execute2 decides whether failures show a toast.
 */
package com.baidu.beautyhunting.api;

import android.content.Context;

import com.baidu.beautyhunting.ActiveApi;
import com.baidu.beautyhunting.AddBlacklistApi;
import com.baidu.beautyhunting.BurnApi;
import com.baidu.beautyhunting.ChatUrls;
import com.baidu.beautyhunting.DelBlacklistApi;
import com.baidu.beautyhunting.DisableApi;
import com.baidu.beautyhunting.EnableApi;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.PromptUrl;
import com.baidu.beautyhunting.RollItBabyUrls;
import com.baidu.beautyhunting.ShareCreditUrls;
import com.baidu.beautyhunting.SyncCreditApi;
import com.baidu.beautyhunting.UserUpdateUrl;
import com.baidu.beautyhunting.model.json.JSONBase;
import com.baidu.beautyhunting.model.json.JSONDisplayUrl;
import com.baidu.beautyhunting.model.json.JSONGameDetails;
import com.baidu.beautyhunting.model.json.JSONPrompt;
import com.baidu.beautyhunting.model.json.JSONRandomBeauty;
import com.baidu.beautyhunting.model.json.JSONUpdateProfile;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

/**
 * Extends ApiRequestBuilder so the static methods can reach the protected buildRequest.
 */
public final class ApiRequests extends ApiRequestBuilder {

    /**
     * Sends only the uid, with no form body and so no token; the reply is parsed as
     * JSONRandomBeauty.
     */
    public static void fetchRandomBeauty(Context context, ApiCallback callback) {
        ArrayList<NameValuePair> queryString = new ArrayList<NameValuePair>();
        queryString.add(new BasicNameValuePair("uid", IdentityManager.getInstance(context).getUid()));
        HttpUriRequest request = buildRequest(context, RollItBabyUrls.rollItBabyUrl, queryString, null);
        ApiClient.execute2(context, request, callback, JSONRandomBeauty.class, false);
    }

    /**
     * Add a blocked user.
     */
    public static void blockUser(Context context, String blockedUserId) {
        // Callers get no result: BlockUserCallback shows a success toast, and its checkStatus
        // returning true lets error tips appear.
        IdentityManager mgr = IdentityManager.getInstance(context);
        ArrayList<NameValuePair> queryString = new ArrayList<NameValuePair>();
        queryString.add(new BasicNameValuePair("uid", mgr.getUid()));
        queryString.add(new BasicNameValuePair("tuid", blockedUserId));

        ArrayList<NameValuePair> formData = new ArrayList<NameValuePair>();
        // The token goes in the POST body rather than the URL, so buildRequest form-encodes it as
        // UTF-8.
        formData.add(new BasicNameValuePair("token", mgr.getToken()));

        HttpUriRequest request = buildRequest(context, AddBlacklistApi.addBlacklistUrl, queryString, formData);
        ApiClient.execute2(context, request, new BlockUserCallback(), JSONBase.class, false);
    }

    /**
     * Remove a blocked user
     */
    public static void postUserAction(Context context, String blockedUserId, ApiCallback callback) {
        // Sends the same uid, target and token as blockUser, but to the delete-blacklist URL and
        // with the caller's own callback.
        IdentityManager mgr = IdentityManager.getInstance(context);
        ArrayList<NameValuePair> queryString = new ArrayList<NameValuePair>();
        queryString.add(new BasicNameValuePair("uid", mgr.getUid()));
        queryString.add(new BasicNameValuePair("tuid", blockedUserId));

        ArrayList<NameValuePair> formData = new ArrayList<NameValuePair>();
        formData.add(new BasicNameValuePair("token", mgr.getToken()));

        HttpUriRequest request = buildRequest(context, DelBlacklistApi.delBlacklistUrl, queryString, formData);
        ApiClient.execute2(context, request, callback, JSONBase.class, false);
    }

    /**
     * Notifies the server that the user entered a room.
     */
    public static void enterOrLeaveRoom(Context context, String anchorId, boolean isEnter) {
        IdentityManager mgr = IdentityManager.getInstance(context);
        ArrayList<NameValuePair> queryString = new ArrayList<NameValuePair>();
        queryString.add(new BasicNameValuePair("uid", mgr.getUid()));
        queryString.add(new BasicNameValuePair("action", "enter"));
        queryString.add(new BasicNameValuePair("anchor_id", anchorId));

        ArrayList<NameValuePair> formData = new ArrayList<NameValuePair>();
        formData.add(new BasicNameValuePair("token", mgr.getToken()));

        // isEnter only selects the URL, the live room when true and the chat room when false; the
        // action parameter stays enter in both cases.
        String url = isEnter ? ChatUrls.liveroomSysSendUrl : ChatUrls.chatroomSysSendUrl;
        HttpUriRequest request = buildRequest(context, url, queryString, formData);

        // Silent and with a NoopCallback, so neither success nor failure reaches the user.
        ApiClient.execute2(context, request, new NoopCallback(), JSONBase.class, true);
    }

    /**
     * Follow or un-follow a chat anchor
     * 
     * @param follow
     *            true to follow, false to un-follow.
     */
    public static void setFollow(Context context, String targetUid, boolean follow, ApiCallback callback) {
        IdentityManager mgr = IdentityManager.getInstance(context);
        ArrayList<NameValuePair> queryString = new ArrayList<NameValuePair>();
        queryString.add(new BasicNameValuePair("uid", mgr.getUid()));
        queryString.add(new BasicNameValuePair("tuid", targetUid));
        // follow true sends action=add and false sends action=delete; the target uid goes in as
        // tuid.
        String action = null;
        if (follow) {
            action = "add";
        } else {
            action = "delete";
        }
        queryString.add(new BasicNameValuePair("action", action));

        ArrayList<NameValuePair> formData = new ArrayList<NameValuePair>();
        formData.add(new BasicNameValuePair("token", mgr.getToken()));

        HttpUriRequest request = buildRequest(context, ChatUrls.chatroomDedouceUrl, queryString, formData);
        // The reply is parsed as JSONBase, so any nonzero status reaches the callback's
        // checkStatus through message 2.
        ApiClient.execute2(context, request, callback, JSONBase.class, false);
    }

    /**
     * profile must not be null, and it is changed: uid is added here and buildRequest appends the
     * common parameters, so reusing the list repeats them. Its pairs travel in the query string;
     * only the token is in the body.
     */
    public static void updateProfile(Context context, ArrayList<NameValuePair> profile, ApiCallback callback) {
        IdentityManager mgr = IdentityManager.getInstance(context);
        profile.add(new BasicNameValuePair("uid", mgr.getUid()));

        ArrayList<NameValuePair> formData = new ArrayList<NameValuePair>();
        formData.add(new BasicNameValuePair("token", mgr.getToken()));

        HttpUriRequest request = buildRequest(context, UserUpdateUrl.url, profile, formData);
        // The reply becomes a JSONUpdateProfile only after parseBase has seen status 0.
        ApiClient.execute2(context, request, callback, JSONUpdateProfile.class, false);
    }

    public static void toggleSetting(Context context, boolean enable, ApiCallback callback) {
        IdentityManager mgr = IdentityManager.getInstance(context);
        ArrayList<NameValuePair> queryString = new ArrayList<NameValuePair>();
        queryString.add(new BasicNameValuePair("uid", mgr.getUid()));

        ArrayList<NameValuePair> formData = new ArrayList<NameValuePair>();
        formData.add(new BasicNameValuePair("token", mgr.getToken()));

        // enable true posts to the enable URL and false to the disable URL, with the same uid and
        // token.
        HttpUriRequest request = buildRequest(context, enable ? EnableApi.enableUrl : DisableApi.disableUrl,
                queryString, formData);
        ApiClient.execute2(context, request, callback, JSONBase.class, false);
    }

    /**
     * push setting
     */
    public static void updateNotifySettings(Context context, ApiCallback callback) {
        IdentityManager mgr = IdentityManager.getInstance(context);
        ArrayList<NameValuePair> queryString = new ArrayList<NameValuePair>();
        // Each notification flag, on, gift, diamond, more_gift, chat_room and pmi, is sent as 1
        // whatever the caller wants.
        queryString.add(new BasicNameValuePair("uid", mgr.getUid()));
        queryString.add(new BasicNameValuePair("on", "1"));
        queryString.add(new BasicNameValuePair("gift", "1"));
        queryString.add(new BasicNameValuePair("diamond", "1"));
        queryString.add(new BasicNameValuePair("more_gift", "1"));
        queryString.add(new BasicNameValuePair("chat_room", "1"));
        queryString.add(new BasicNameValuePair("pmi", "1"));

        ArrayList<NameValuePair> formData = new ArrayList<NameValuePair>();
        formData.add(new BasicNameValuePair("token", mgr.getToken()));

        HttpUriRequest request = buildRequest(context, ActiveApi.activeUrl, queryString, formData);
        // Silent: failures still reach checkStatus and onComplete, but without any toast.
        ApiClient.execute2(context, request, callback, JSONBase.class, true);
    }

    /**
     * Fires two requests with no callback, so execute2 creates no handler: replies and failures
     * are dropped, and when offline nothing is sent.
     */
    public static void unsubscribeChannel(Context context, String channelId) {
        IdentityManager mgr = IdentityManager.getInstance(context);
        ArrayList<NameValuePair> queryString = new ArrayList<NameValuePair>();
        queryString.add(new BasicNameValuePair("uid", mgr.getUid()));
        queryString.add(new BasicNameValuePair("channel[]", channelId));

        ArrayList<NameValuePair> formData = new ArrayList<NameValuePair>();
        formData.add(new BasicNameValuePair("token", mgr.getToken()));

        HttpUriRequest request = buildRequest(context, ShareCreditUrls.shareCreditUrl, queryString, formData);
        ApiClient.execute2(context, request, null, JSONBase.class, false);

        // queryString already holds the common parameters that buildRequest appended for the first
        // request, and they are appended again; the same formData is reused, and this second call
        // is silent.
        request = buildRequest(context, SyncCreditApi.syncCreditUrl, queryString, formData);
        ApiClient.execute2(context, request, null, JSONBase.class, true);
    }

    public static void fetchPrompt(Context context, String reqType, ApiCallback cb) {
        // Needs no identity: only reqtype is sent, with no uid and no token.
        ArrayList<NameValuePair> queryString = new ArrayList<NameValuePair>();
        queryString.add(new BasicNameValuePair("reqtype", reqType));
        HttpUriRequest request = buildRequest(context, PromptUrl.url, queryString, null);
        ApiClient.execute2(context, request, cb, JSONPrompt.class, false);
    }

    public static void fetchGameDetails(Context context, String gameId, ApiCallback callback) {
        ArrayList<NameValuePair> queryString = new ArrayList<NameValuePair>();
        queryString.add(new BasicNameValuePair("id", gameId));
        // Unlike the other calls, the URL is written inline. The JSONGameDetails type makes
        // ApiCallTask check only that the body parses, with no status check.
        HttpUriRequest request = buildRequest(context, "http://app.video.example" + "/adgame/", queryString, null);
        ApiClient.execute2(context, request, callback, JSONGameDetails.class, false);
    }

    public static void deletePhoto(Context context, String photoId, ApiCallback callback) {
        IdentityManager mgr = IdentityManager.getInstance(context);
        ArrayList<NameValuePair> queryString = new ArrayList<NameValuePair>();
        queryString.add(new BasicNameValuePair("uid", mgr.getUid()));
        queryString.add(new BasicNameValuePair("pid", photoId));

        ArrayList<NameValuePair> formData = new ArrayList<NameValuePair>();
        formData.add(new BasicNameValuePair("token", mgr.getToken()));

        // A refusal arrives as status -91, which ApiResponseHandler shows as photo_delete_deny
        // when the callback's checkStatus returns true and the call is not silent.
        HttpUriRequest request = buildRequest(context, BurnApi.burnUrl, queryString, formData);
        ApiClient.execute2(context, request, callback, JSONBase.class, false);
    }

    public static void fetchDisplayUrl(Context context, String anchorUid, ApiCallback callback) {
        IdentityManager mgr = IdentityManager.getInstance(context);
        ArrayList<NameValuePair> queryString = new ArrayList<NameValuePair>();
        queryString.add(new BasicNameValuePair("uid", mgr.getUid()));
        queryString.add(new BasicNameValuePair("anchor_id", anchorUid));

        ArrayList<NameValuePair> formData = new ArrayList<NameValuePair>();
        formData.add(new BasicNameValuePair("token", mgr.getToken()));

        // Sends uid, anchor_id and token to the live-room playback URL; the reply is parsed as
        // JSONDisplayUrl.
        HttpUriRequest request = buildRequest(context, ChatUrls.liveroomPlaybackUrl, queryString, formData);
        ApiClient.execute2(context, request, callback, JSONDisplayUrl.class, false);
    }
}
