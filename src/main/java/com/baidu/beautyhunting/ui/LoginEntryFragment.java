/*
 * Login screen fragment with back, Sina, QQ and Baidu buttons. A login click needs connectivity;
 * it starts that provider's flow and disables the buttons through setButtonsClickable, which also
 * posts message 1001 to handler after 3 s, and onResume enables them again. The QQ path with a
 * valid session calls openPersonalInfo directly, and access$2000 exposes that method to other
 * classes. openPersonalInfo fills the intent and login parameters, posts message 1000 and sends
 * loginModel through ModelMsgCenter.
 */
package com.baidu.beautyhunting.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.api.Baidu;
import com.baidu.beautyhunting.EditPersonalInfoActivity;
import com.baidu.beautyhunting.LoginEntryActivity;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.network.ConnectivityMonitor;
import com.baidu.beautyhunting.model.LoginModel;
import com.baidu.beautyhunting.model.ModelMsgCenter;
import com.baidu.beautyhunting.util.ToastQueue;
import com.baidu.beautyhunting.util.TencentManager;
import com.tencent.tauth.Tencent;

public final class LoginEntryFragment extends Fragment implements
		View.OnClickListener {
	/**
	 * Taken from getActivity() in onCreate and cleared in onDestroy.
	 */
	Activity activity;
	/**
	 * A LoginHandler bound to this fragment; it is passed to LoginModel and receives messages 1000
	 * and 1001 from this class.
	 */
	Handler handler;
	private LoginModel loginModel;
	String loginType;
	com.weibo.sdk.android.net.g sinaListener;
	/**
	 * Created on the first Baidu click and reused afterwards.
	 */
	Baidu baiduApi = null;
	private ImageView qqButton;
	private ImageView sinaButton;
	private ImageView baiduButton;
	Intent intent;

	/**
	 * Each instance creates its own Sina listener and handler before any lifecycle call.
	 */
	public LoginEntryFragment() {
		this.sinaListener = new SinaLoginCallback(this);
		this.handler = new LoginHandler(this);
	}

	/**
	 * Static forwarder to openPersonalInfo, with the same arguments in the same order.
	 */
	static void access$2000(LoginEntryFragment fragment, String id,
			String token, String type, String name) {
		fragment.openPersonalInfo(id, token, type,
				name);
	}

	/**
	 * Does nothing while getActivity() is null; the intent is built once and reused, so each call
	 * overwrites all four extras, and name may be null (the QQ path passes null).
	 */
	void openPersonalInfo(String id, String token,
			String type, String name) {
		if (getActivity() != null) {
			if (this.intent == null)
				this.intent = new Intent(getActivity(),
                        EditPersonalInfoActivity.class);
			this.intent.putExtra("id", id);
			this.intent.putExtra("token", token);
			this.intent.putExtra("type", type);
			this.intent.putExtra("name", name);
			// loginModel comes from onCreate, which creates it only when getActivity() was non-null then.
			this.loginModel.setLoginParams(id, token,
					type, null, null);
			if (getActivity() != null) {
				this.handler.sendEmptyMessage(1000);
				ModelMsgCenter.getInstance().sendModel(getActivity(),
						this.loginModel);
			}
		}
	}

	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = null;
		// With a null container, no view is built and the button fields stay null, which onResume
		// checks for.
		if (container != null) {
			view = inflater.inflate(
					R.layout.login_entry_frame, null, false);
			this.sinaButton = ((ImageView) view
					.findViewById(R.id.login_with_sina));
			this.sinaButton.setOnClickListener(this);
			this.qqButton = ((ImageView) view.findViewById(R.id.login_with_qq));
			this.qqButton.setOnClickListener(this);
			this.baiduButton = ((ImageView) view.findViewById(R.id.login_with_baidu));
            this.baiduButton.setOnClickListener(this);
			ImageButton backButton = (ImageButton) view
					.findViewById(R.id.title_button_left);
			backButton
					.setImageResource(R.drawable.back_btn_selector);
			backButton.setOnClickListener(this);
			ImageButton rightButton = (ImageButton) view
					.findViewById(R.id.title_button_right);
			TextView titleText = (TextView) view
					.findViewById(R.id.title_text);
			// INVISIBLE keeps the right button and the title in the layout while hiding them.
			rightButton.setVisibility(View.INVISIBLE);
			titleText.setVisibility(View.INVISIBLE);
		}
		return view;
	}

	public final void onActivityResult(int requestCode, int resultCode,
			Intent data) {
        // The host activity's result is set to resultCode for every request, before the request
        // code is checked.
        this.activity.setResult(resultCode);
		// Request 171 with RESULT_OK (-1) shows the success toast and closes the host. Other codes
		// go to the Tencent instance's onActivityResult.
		if (requestCode == 171) {
			if (resultCode == -1) {
				ToastQueue.showToast(R.string.login_success);
				this.activity.finish();
			}
		} else {
			Tencent tencent = TencentManager.getTencent(this.activity);
			tencent
					.onActivityResult(requestCode, resultCode, data);
		}
	}

	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = getActivity();
		// loginModel stays null when no activity is attached at this point.
		if (this.activity != null)
			this.loginModel = new LoginModel(
					this.activity.getBaseContext(), this.handler, false);
	}

	public final void setButtonsClickable(boolean clickable) {
		this.baiduButton.setClickable(clickable);
		this.qqButton.setClickable(clickable);
		this.sinaButton.setClickable(clickable);
		// Only disabling schedules message 1001, 3000 ms later; enabling schedules nothing.
		if (!clickable)
			this.handler.sendEmptyMessageDelayed(1001, 3000L);
	}

	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public final void onResume() {
		super.onResume();
		// The three buttons are set together in onCreateView, so checking qqButton covers all of
		// them.
		if (this.qqButton != null) {
			this.qqButton.setClickable(true);
			this.sinaButton.setClickable(true);
            this.baiduButton.setClickable(true);
		}
	}

	/**
	 * Back works offline; every login button first needs connectivity. The Sina buttons are
	 * disabled even when getActivity() is null.
	 */
	public final void onClick(View v) {
		int id = v.getId();
		FragmentActivity hostActivity;
		if (id == R.id.title_button_left) {
			if (this.activity != null)
				this.activity.onBackPressed();
		} else if (!ConnectivityMonitor.getInstance(this.activity)
				.isOnline()) {
			ToastQueue.showToast(R.string.network_fail);
		} else if (id == R.id.login_with_sina) {
			hostActivity = getActivity();
			if (hostActivity != null)
				((LoginEntryActivity) hostActivity)
						.startLogin(new LoginCallback(this));
			setButtonsClickable(false);
		} else if (v.getId() == R.id.login_with_qq) {
			Tencent tencent = TencentManager.getTencent(this.activity);
			// A valid Tencent session skips the login call and goes straight to openPersonalInfo
			// with type qq and no name.
			if (tencent.isSessionValid())
				openPersonalInfo(tencent.getOpenId(),
						tencent.getAccessToken(), "qq", null);
			else {
				QqLoginCallback qqLoginCallback = new QqLoginCallback(
						this);
				// Otherwise the SDK login requests these scopes and reports to QqLoginCallback.
				tencent.login(this.activity,
						"get_simple_userinfo,upload_pic,get_info",
						qqLoginCallback);
			}
			setButtonsClickable(false);
		} else if (v.getId() == R.id.login_with_baidu) {
            if (baiduApi == null) {
                baiduApi = new Baidu("YOUR_BAIDU_API_KEY",
                        "YOUR_BAIDU_SECRET_KEY",activity);
            }
            baiduApi.a(activity, new BaiduAuthListener(this));
            setButtonsClickable(false);
		}
	}

	/**
	 * activity is cleared before super.onDestroy() runs.
	 */
	public final void onDestroy() {
		if (this.activity != null)
			this.activity = null;
		super.onDestroy();
	}
}
