package com.baidu.beautyhunting;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.beautyhunting.api.ApiRequests;
import com.baidu.beautyhunting.model.ModelMsgCenter;
import com.baidu.beautyhunting.model.UserDetailInfo;
import com.baidu.beautyhunting.model.UserDetailModel;
import com.baidu.beautyhunting.model.json.JSONLoginResponse;
import com.baidu.beautyhunting.util.WeiboManager;

/**
 * The signed-in user: id, token and profile, kept in preferences so that a session survives a
 * restart. A session is valid while both id and token are set.
 */
public final class IdentityManager {

	private static IdentityManager instance;

	private final Context context;
	private final SharedPreferences prefs;

	private IdentityManager(Context context) {
		this.context = context.getApplicationContext();
		prefs = this.context.getSharedPreferences("identity", Context.MODE_PRIVATE);
	}

	public static synchronized IdentityManager getInstance(Context context) {
		if (instance == null) {
			instance = new IdentityManager(context);
		}
		return instance;
	}

	public boolean isValid() {
		return getUid().length() > 0 && getToken().length() > 0;
	}

	public String getUid() {
		return prefs.getString("uid", "");
	}

	public String getToken() {
		return prefs.getString("token", "");
	}

	/**
	 * Turns on the signed-in user's messages and notifications for this start.
	 */
	public void activateIfValid(Activity activity) {
		if (isValid()) {
			ApiRequests.updateNotifySettings(activity, null);
		}
	}

	/**
	 * Reloads the signed-in user's profile from the server.
	 */
	public void updateFromServer(Context caller) {
		if (isValid()) {
			UserDetailModel model = new UserDetailModel(context,
					new IdentityRefreshHandler(this), getUid(), 0);
			ModelMsgCenter.getInstance().sendModel(context, model);
		}
	}

	/**
	 * Keeps the profile fields of a fresh user detail.
	 */
	void saveDetail(UserDetailInfo detail) {
		prefs.edit().putString("nick_name", detail.getNickName())
				.putString("head", detail.getHead())
				.putString("sex", detail.getGender())
				.putString("signature", detail.getSignature())
				.putString("birth", detail.getBirth())
				.putString("qq", detail.getQq())
				.putString("weibo", detail.getWeibo())
				.putBoolean("pm_enabled", detail.isPmiEnable()).commit();
	}

	// ---- Login, logout and the QQ (Tencent) credentials ----

	/**
	 * Keeps a successful login: the server's uid and profile, plus the third-party account name,
	 * access token (the app's API token) and login type ("sina", "qq" or "baidu").
	 */
	public void saveLogin(JSONLoginResponse response, String userName, String token, String type) {
		prefs.edit().putString("uid", response.getUid())
				.putString("token", token)
				.putString("user_name", userName)
				.putString("type", type)
				.putString("nick_name", response.getNickName())
				.putString("head", response.getHead())
				.putString("sex", response.getGender())
				.putString("signature", response.getSignature())
				.putString("birth", response.getBirthday())
				.putString("qq", response.getQQ())
				.putString("weibo", response.getWeibo()).commit();
	}

	/**
	 * Login type of the session ("sina", "qq", "baidu"), or "" when none was saved.
	 */
	public String getType() {
		return prefs.getString("type", "");
	}

	/**
	 * Ends the session: the login, the profile, the stored QQ credentials and the Weibo session
	 * are cleared, so isValid() is false afterwards.
	 */
	public void logout2(Context context) {
		prefs.edit().remove("uid").remove("token").remove("user_name").remove("type")
				.remove("nick_name").remove("head").remove("sex").remove("signature")
				.remove("birth").remove("qq").remove("weibo").remove("pm_enabled")
				.remove("tencent_token").remove("tencent_openid").remove("tencent_expires_in")
				.commit();
		WeiboManager.logout(this.context);
	}


	public String getTencentToken() {
		return prefs.getString("tencent_token", null);
	}

	public void setTencentToken(String token) {
		prefs.edit().putString("tencent_token", token).commit();
	}

	public String getTencentOpenid() {
		return prefs.getString("tencent_openid", null);
	}

	public void setTencentOpenid(String openid) {
		prefs.edit().putString("tencent_openid", openid).commit();
	}

	/**
	 * Absolute expiry time of the QQ token in milliseconds (TimeUtil.now() based), 0 when unset.
	 */
	public long getTencentExpiresIn() {
		return prefs.getLong("tencent_expires_in", 0L);
	}

	public void setTencentExpiresIn(long expiresAt) {
		prefs.edit().putLong("tencent_expires_in", expiresAt).commit();
	}

	// -- members added for callers (insert new members right below this line) --

	/**
	 * Keeps the nickname the user gave on the profile page (the name getNickName returns).
	 */
	public void setUserName(String nickName) {
		prefs.edit().putString("nick_name", nickName).commit();
	}

	/** "0" for female, "1" otherwise, as the server keeps it. */
	public void setSex(String sex) {
		prefs.edit().putString("sex", sex).commit();
	}

	/** Birthday text as the profile shows it, e.g. "1990-05-01". */
	public void setBirthday(String birthday) {
		prefs.edit().putString("birth", birthday).commit();
	}

	public void setSignature(String signature) {
		prefs.edit().putString("signature", signature).commit();
	}

	public void setQq(String qq) {
		prefs.edit().putString("qq", qq).commit();
	}

	public void setWeibo(String weibo) {
		prefs.edit().putString("weibo", weibo).commit();
	}

	/** Keeps whether the user receives private messages, after the server accepted the change. */
	public void setPmEnable(boolean enabled) {
		prefs.edit().putBoolean("pm_enabled", enabled).commit();
	}

	/**
	 * Whether a published photo may carry the place it was taken; on unless turned off.
	 */
	public boolean isLocationEnabled() {
		return prefs.getBoolean("location_enabled", true);
	}

	public String getNickName() {
		return prefs.getString("nick_name", "");
	}

	public String getSignature() {
		return prefs.getString("signature", "");
	}

	/**
	 * "0" or "1" as the server sends it, or "" when unknown.
	 */
	public String getGender() {
		return prefs.getString("sex", "");
	}

	/**
	 * Content sign of the user's head image, or "".
	 */
	public String getHead() {
		return prefs.getString("head", "");
	}

	/**
	 * The user's place in the ranking, or null when none is kept.
	 */
	public Integer getRanking() {
		return prefs.contains("ranking") ? Integer.valueOf(prefs.getInt("ranking", 0)) : null;
	}

	/**
	 * Whether the user receives private messages; true until the profile says otherwise.
	 */
	public boolean isPmEnabled() {
		return prefs.getBoolean("pm_enabled", true);
	}

	/**
	 * Turns private messages on, here and on the server.
	 */
	public void enablePrivmsg(Context caller) {
		prefs.edit().putBoolean("pm_enabled", true).commit();
		ApiRequests.toggleSetting(context, true, null);
	}
}
