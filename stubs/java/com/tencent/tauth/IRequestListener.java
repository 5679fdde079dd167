// Stand-in for the Tencent Open SDK (com.tencent.tauth; not served by any registry): IRequestListener.
package com.tencent.tauth;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

/** Receives the reply of Tencent.requestAsync; state is the object passed with the request. */
public interface IRequestListener {
	void onComplete(JSONObject response, Object state);

	void onIOException(IOException e, Object state);

	void onMalformedURLException(MalformedURLException e, Object state);

	void onJSONException(JSONException e, Object state);

	void onConnectTimeoutException(ConnectTimeoutException e, Object state);

	void onSocketTimeoutException(SocketTimeoutException e, Object state);

	void onNetworkUnavailableException(com.tencent.open.h e, Object state);

	void onHttpStatusException(com.tencent.open.e e, Object state);

	void onUnknowException(Exception e, Object state);
}
