/*
 * Sends one like request for a photo and reports the outcome to a Handler as a message code.
 * Common parameters plus uid and mid go in the URL query, while the token is posted as the form
 * body. Statuses 0, -50, -5 and -28 map to codes 0, 1, 3 and 4. Any other status, an empty reply
 * or a network or parse failure becomes code 2 with the server description or null. A new HTTP
 * client is created for each run, and its connection manager is shut down on every path.
 */
package com.baidu.beautyhunting.util;

import android.content.Context;
import android.os.Handler;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.KissUrls;
import com.baidu.beautyhunting.net.QueryBuilder;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.model.json.JSONBase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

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

final class LikePhotoTask implements Runnable {

	private final Context context;
	private final IdentityManager account;
	private final String photoId;
	private final Handler handler;

	LikePhotoTask(Context context, IdentityManager account, String id,
			Handler handler) {
		super();
		this.context = context;
		this.account = account;
		this.photoId = id;
		this.handler = handler;
	}

	@Override
	public final void run() {
		HttpPost httpPost = null;
		List<NameValuePair> nameValuePairs;
		List<NameValuePair> nvps;

		nvps = Request.getCommonParams(context);
		nvps.add(new BasicNameValuePair("uid", account.getUid()));
		nvps.add(new BasicNameValuePair("mid", photoId));
		String query = QueryBuilder.build(nvps);
		// Only the parameters other than the token are placed in the URL; the token goes in the
		// body below.
		httpPost = new HttpPost(new StringBuilder(KissUrls.addKissUrl).append(
				"?").append(query).toString());

		httpPost.addHeader("Content-Type", "application/x-www-form-urlencoded");
		nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("token", account.getToken()));

		HttpClient httpClient = new DefaultHttpClient();
		QueryBuilder.applyNetworkParams(context, httpClient.getParams());
		HttpResponse response = null;
		int statusCode;
		HttpEntity responseEntity = null;
		JSONBase json = null;

		try {
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
					HTTP.UTF_8));
			response = httpClient.execute(httpPost);
			responseEntity = response.getEntity();
			String responseStr = EntityUtils.toString(responseEntity);
			Gson gson = new Gson();
			// Gson returns null for an empty body, which is handled as a failure with no
			// description.
			json = gson.fromJson(responseStr, JSONBase.class);
			// Message 2 reports a failure with the server's description (or null)
			if (json == null) {
				handler.sendMessage(handler.obtainMessage(2, null));
			} else {
				statusCode = json.getStatus();
				// Maps status to message: 0 to 0, -50 to 1, -5 to 3, -28 to 4, and anything else
				// to 2 carrying json.getDesc().
				switch (statusCode) {
				case 0:
					handler.sendEmptyMessage(0);
					break;
				case -50:
					handler.sendEmptyMessage(1);
					break;
				case -5:
					handler.sendEmptyMessage(3);
					break;
				case -28:
					handler.sendEmptyMessage(4);
					break;
				default:
					handler.sendMessage(handler.obtainMessage(
							2, json.getDesc()));
					break;
				}
			}

		} catch (ClientProtocolException e) {
			// Each of these exceptions is thrown before json is assigned, so the failure message
			// here always carries null.
			handler.sendMessage(handler.obtainMessage(
					2, json == null ? null : json.getDesc()));
		} catch (IOException e) {
			handler.sendMessage(handler.obtainMessage(
					2, json == null ? null : json.getDesc()));
		} catch (JsonSyntaxException e) {
			handler.sendMessage(handler.obtainMessage(
					2, json == null ? null : json.getDesc()));
		} finally {
			// Runs on success and failure alike, releasing this run's connections.
			httpClient.getConnectionManager().shutdown();
		}
	}
}
