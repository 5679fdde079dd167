/*
 * Stores ad configuration received as JSON in the shared preferences and reads it back through
 * getters that use fixed keys. saveAdConfig writes the top-level pairs. Until a save has happened,
 * the getters return empty strings or false. getInstance creates the single instance on first use,
 * and checkAdChannel adds a JsonRequest built around it to the request queue for the stored
 * context.
 */
package com.baidu.beautyhunting.ad;

import android.content.Context;

import com.baidu.beautyhunting.net.JsonRequest;
import com.baidu.beautyhunting.net.RequestManager;
import com.baidu.beautyhunting.prefs.SharedPrefs;
import com.baidu.beautyhunting.util.CommonUtils;
import com.baidu.vslib.update.g;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigManager {

	private static AdConfigManager instance;
	private static final String logTag = AdConfigManager.class.getSimpleName();
	private static volatile int instanceCount = 0;
	private Context context;
	private SharedPrefs preferences = null;

	/**
	 * Registers itself as the instance if none exists yet, and fetches SharedPrefs only on the
	 * first construction.
	 */
	private AdConfigManager(Context context) {
		this.context = context;
		synchronized (this) {
			if (instance == null)
				instance = this;
		}
		if (instanceCount == 0)
			this.preferences = SharedPrefs.getInstance(this.context);
		instanceCount++;
	}

	/**
	 * Creates the instance on the first call; later calls ignore the context they pass.
	 */
	public static AdConfigManager getInstance(Context context) {
		if (instance == null)
			instance = new AdConfigManager(context);
		return instance;
	}
	
	public final void saveAdConfig(String jsonText)
			throws JSONException {
		JSONObject json = new JSONObject(jsonText);
		Iterator keys = json.keys();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			String value = json.optString(key);
			// ad_package_des is also copied into g.c_3, even when its value is blank.
			if(key.equals("ad_package_des")){
				g.c_3=value;
			}
			// Pairs with a blank key or value are skipped, and each kept pair is committed on its
			// own.
			if ((!CommonUtils.isBlank(key)) && (!CommonUtils.isBlank(value))) {	
				SharedPrefs.putString(key, value);
				SharedPrefs.commit();
			}
		}
	}
	
	/**
	 * Only a stored value of true, in any case, counts; a missing key gives false.
	 */
	public final boolean isAttachDownload() {
		String isAttachDownload = SharedPrefs.getString("attach_download", "false");
		return isAttachDownload.equalsIgnoreCase("true");
	}

	public final String getPackageName() {
		return SharedPrefs.getString("ad_package_name", "");
	}

	public final String getPackageUrl() {
		return SharedPrefs.getString("ad_package_url", "");
	}

	public final String getPackageDes() {
		return SharedPrefs.getString("ad_package_des", "");
	}

	public final String getAppName() {
		return SharedPrefs.getString("ad_app_name", "");
	}
	
	public final List<String> getFilterChannels() {
		List<String> data = new ArrayList();
		String channels = SharedPrefs.getString("ad_filter_channel", "");
		// split drops trailing empty pieces, so "a,b," gives [a, b], but an empty setting still
		// yields one empty string.
		String[] splitChannels = channels.split(",");
		for (String channel : splitChannels) {
			data.add(channel);
		}
		return data;
	}
	
	public final boolean checkAdChannel(){
		JsonRequest jsonRequest = new JsonRequest(this);
		return RequestManager.getQueue(context).add(jsonRequest);
	}
}
