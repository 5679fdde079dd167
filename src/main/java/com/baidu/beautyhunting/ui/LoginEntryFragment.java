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

/**
 * Login screen with Sina, QQ and Baidu buttons; each attempt disables all three and queues message
 * 1001 after 3000 ms.
 */
public final class LoginEntryFragment extends Fragment implements
		View.OnClickListener {
	Activity activity;
	Handler handler;
	private LoginModel loginModel;
	String loginType;
	com.weibo.sdk.android.net.g sinaListener;
	Baidu baiduApi = null;
	private ImageView qqButton;
	private ImageView sinaButton;
	private ImageView baiduButton;
	Intent intent;

	/**
	 * Both callbacks exist from construction, before any view or click.
	 */
	public LoginEntryFragment() {
		this.sinaListener = new SinaLoginCallback(this);
		this.handler = new LoginHandler(this);
	}

	static void access$2000(LoginEntryFragment fragment, String paramString1,
			String paramString2, String paramString3, String paramString4) {
		fragment.openPersonalInfo(paramString1, paramString2, paramString3,
				paramString4);
	}

	/**
	 * Does nothing while getActivity() is null; the intent is built once and reused, so each call
	 * overwrites all four extras, and name may be null (the QQ path passes null).
	 */
	void openPersonalInfo(String paramString1, String paramString2,
			String paramString3, String paramString4) {
		if (getActivity() != null) {
			if (this.intent == null)
				this.intent = new Intent(getActivity(),
                        EditPersonalInfoActivity.class);
			this.intent.putExtra("id", paramString1);
			this.intent.putExtra("token", paramString2);
			this.intent.putExtra("type", paramString3);
			this.intent.putExtra("name", paramString4);
			// loginModel comes from onCreate, which creates it only when getActivity() was non-null then.
			this.loginModel.setLoginParams(paramString1, paramString2,
					paramString3, null, null);
			if (getActivity() != null) {
				// Message 1000 goes out before the model is sent.
				this.handler.sendEmptyMessage(1000);
				ModelMsgCenter.getInstance().sendModel(getActivity(),
						this.loginModel);
			}
		}
	}

	public final View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		View localView = null;
		// With no container nothing is inflated and null is returned.
		if (paramViewGroup != null) {
			localView = paramLayoutInflater.inflate(
					R.layout.login_entry_frame, null, false);
			this.sinaButton = ((ImageView) localView
					.findViewById(R.id.login_with_sina));
			this.sinaButton.setOnClickListener(this);
			this.qqButton = ((ImageView) localView.findViewById(R.id.login_with_qq));
			this.qqButton.setOnClickListener(this);
			this.baiduButton = ((ImageView) localView.findViewById(R.id.login_with_baidu));
            this.baiduButton.setOnClickListener(this);
			ImageButton localImageButton1 = (ImageButton) localView
					.findViewById(R.id.title_button_left);
			localImageButton1
					.setImageResource(R.drawable.back_btn_selector);
			localImageButton1.setOnClickListener(this);
			ImageButton localImageButton2 = (ImageButton) localView
					.findViewById(R.id.title_button_right);
			TextView localTextView = (TextView) localView
					.findViewById(R.id.title_text);
			// 4 is INVISIBLE: the right button and title keep their space but are not shown.
			localImageButton2.setVisibility(View.INVISIBLE);
			localTextView.setVisibility(View.INVISIBLE);
		}
		return localView;
	}

	public final void onActivityResult(int paramInt1, int paramInt2,
			Intent paramIntent) {
        // The result code goes to the activity for every request.
        this.activity.setResult(paramInt2);
		// Request 171 is handled here, and only -1 (RESULT_OK) toasts and finishes; every other
		// request goes to Tencent.
		if (paramInt1 == 171) {
			if (paramInt2 == -1) {
				ToastQueue.showToast(R.string.login_success);
				this.activity.finish();
			}
		} else {
			Tencent localTencent = TencentManager.getTencent(this.activity);
			localTencent
					.onActivityResult(paramInt1, paramInt2, paramIntent);
		}
	}

	/**
	 * The activity is captured here, and the model is built only when it is non-null.
	 */
	public final void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		this.activity = getActivity();
		if (this.activity != null)
			this.loginModel = new LoginModel(
					this.activity.getBaseContext(), this.handler, false);
	}

	/**
	 * Only disabling queues message 1001 after 3000 ms; enabling queues nothing.
	 */
	public final void setButtonsClickable(boolean paramBoolean) {
		this.baiduButton.setClickable(paramBoolean);
		this.qqButton.setClickable(paramBoolean);
		this.sinaButton.setClickable(paramBoolean);
		if (!paramBoolean)
			this.handler.sendEmptyMessageDelayed(1001, 3000L);
	}

	public final void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
	}

	/**
	 * One null check covers all three buttons, since onCreateView sets them together.
	 */
	public final void onResume() {
		super.onResume();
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
	public final void onClick(View paramView) {
		int i = paramView.getId();
		FragmentActivity localActivity;
		if (i == R.id.title_button_left) {
			if (this.activity != null)
				this.activity.onBackPressed();
		} else if (!ConnectivityMonitor.getInstance(this.activity)
				.isOnline()) {
			ToastQueue.showToast(R.string.network_fail);
		} else if (i == R.id.login_with_sina) {
			localActivity = getActivity();
			if (localActivity != null)
				((LoginEntryActivity) localActivity)
						.startLogin(new LoginCallback(this));
			setButtonsClickable(false);
		} else if (paramView.getId() == R.id.login_with_qq) {
			Tencent localTencent = TencentManager.getTencent(this.activity);
			// A valid QQ session skips the login dialog and goes straight to openPersonalInfo with
			// type "qq".
			if (localTencent.isSessionValid())
				openPersonalInfo(localTencent.getOpenId(),
						localTencent.getAccessToken(), "qq", null);
			else {
				QqLoginCallback localQqLoginCallback = new QqLoginCallback(
						this);
				localTencent.login(this.activity,
						"get_simple_userinfo,upload_pic,get_info",
						localQqLoginCallback);
			}
			setButtonsClickable(false);
		} else if (paramView.getId() == R.id.login_with_baidu) {
            // The Baidu client is created on first use and reused after that.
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
