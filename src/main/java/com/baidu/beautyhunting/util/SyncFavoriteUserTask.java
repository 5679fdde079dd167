/*
 * Re-sends one stored favourite user id to the follow endpoint and, if the reply is accepted,
 * deletes it from local storage. uid, token and the target user id are all posted in the form body
 * along with the common parameters, and nothing is reported back to a caller. Status 0 or -60
 * counts as accepted. Any other status, a null reply or a swallowed network or parse exception
 * keeps the id, so the next syncFavoriteUsers call sends it again.
 */
package com.baidu.beautyhunting.util;

import com.baidu.beautyhunting.BeautyApplication;
import com.baidu.beautyhunting.FollowUrls;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.model.json.JSONBase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

final class SyncFavoriteUserTask implements Runnable {

	private String userId = "";
	private String targetUserId = "";
	private String token = "";

	public SyncFavoriteUserTask(String uid, String tuid, String token) {
		this.userId = uid;
		this.targetUserId = tuid;
		this.token = token;
	}

	@Override
	public final void run() {
		HttpPost httpPost = new HttpPost(FollowUrls.followAddUrl);
		httpPost.addHeader("Content-Type", "application/x-www-form-urlencoded");

		// No context is held by the task, so the application instance supplies the common
		// parameters.
		ArrayList<NameValuePair> nvps = Request
				.getCommonParams(BeautyApplication.getInstance());
		nvps.add(new BasicNameValuePair("uid", this.userId));
		nvps.add(new BasicNameValuePair("token", token));
		nvps.add(new BasicNameValuePair("tuid", targetUserId));

		HttpClient httpClient = new DefaultHttpClient();
		com.baidu.beautyhunting.net.QueryBuilder.applyNetworkParams(null, httpClient.getParams());
		HttpResponse response = null;
		HttpEntity resEntity = null;
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
			response = httpClient.execute(httpPost);
			resEntity = response.getEntity();
			String responseStr = EntityUtils.toString(resEntity);
			Gson gson = new Gson();
			JSONBase json = gson.fromJson(responseStr, JSONBase.class);
			if (null != json
					&& (-60 == json.getStatus() || 0 == json
							.getStatus())) {
				// This call rewrites both id files from the background thread.
				FavoriteUsers.removeFavoriteUserId(BeautyApplication
						.getInstance(), targetUserId);
			}
		} catch (ClientProtocolException e) {

		} catch (IOException e) {

		} catch (JsonSyntaxException e) {

		} finally {
			// Releases this run's connection manager whether the request succeeded or not.
			httpClient.getConnectionManager().shutdown();
		}
	}
}
