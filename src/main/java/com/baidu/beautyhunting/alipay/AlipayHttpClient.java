package com.baidu.beautyhunting.alipay;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

/**
 * Posts a form and reads the reply as text, for the payment requests. HTTPS hostnames are checked
 * by AlipayHostnameVerifier.
 */
final class AlipayHttpClient {

	private static final int TIMEOUT_MS = 30000;

	/**
	 * The reply body, or null when the request fails or the status is not 200.
	 */
	String post(String url, List<NameValuePair> params) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			if (connection instanceof HttpsURLConnection) {
				((HttpsURLConnection) connection).setHostnameVerifier(new AlipayHostnameVerifier(this));
			}
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			byte[] form = URLEncodedUtils.format(params, "UTF-8").getBytes("UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(form);
			out.close();
			if (connection.getResponseCode() != 200) {
				return null;
			}
			return AlipayUtils.readStream(connection.getInputStream());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
