/*
 * Shows the login entry screen with Sina, QQ and Baidu buttons and starts the chosen third-party
 * login. A click on a login button checks the network, hands off to the matching Sina, QQ or Baidu
 * entry point and disables all three buttons. loginWithAccount then stores the resulting account
 * and passes it to LoginManager. Method a registers the Tencent receiver and builds the
 * LoginSession, and s unregisters that receiver, so a must run before s. A successful result in
 * onActivityResult finishes the host activity.
 */
package com.baidu.beautyhunting.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.baidu.beautyhunting.model.LoginManager;
import com.baidu.beautyhunting.model.LoginSession;
import com.baidu.beautyhunting.net.connectivity.NetworkChecker;
import com.baidu.beautyhunting.util.AppExitHelper;
import com.baidu.beautyhunting.util.QQLoginHelper;
import com.baidu.beautyhunting.util.SessionCleaner;
import com.baidu.beautyhunting.util.ToastUtil;

public final class LoginEntryFragment extends Fragment implements
		View.OnClickListener {
	private ImageView baiduLoginButton;
	private ImageView qqLoginButton;
	private ImageView sinaLoginButton;

	Activity activity;
	String accessToken;
	Baidu baiduAuth = null;

	Intent editInfoIntent;

	/**
	 * Created with the fragment, registered in a and unregistered in s, so it only receives
	 * broadcasts between those two calls.
	 */
	private LoginEntryFragment$TencentAuthReceiver tencentAuthReceiver = new LoginEntryFragment$TencentAuthReceiver(
			this);

	LoginSession loginModel;
	com.weibo.sdk.android.net.g weiboListener = new SinaAuthListener(this);

	/**
	 * Gets message 1000 before each login request and message 1001 three seconds after the buttons
	 * are disabled; the LoginSession built in a is also given this handler.
	 */
	Handler handler = new LoginHandler(this);

	// Stores the third-party account in the edit-info intent and starts the login request.
	static void loginWithAccount(final LoginEntryFragment fragment,
			final String id, final String token, final String type,
			final String name) {
		// Nothing happens once the fragment is detached. The intent is created once and reused, so
		// a later call overwrites the four extras instead of adding new ones.
		if (fragment.getActivity() != null) {
			if (fragment.editInfoIntent == null) {
				fragment.editInfoIntent = new Intent(fragment.getActivity(),
						EditPersonalInfoActivity.class);
			}
			fragment.editInfoIntent.putExtra("id", id);
			fragment.editInfoIntent.putExtra("token", token);
			fragment.editInfoIntent.putExtra("type", type);
			fragment.editInfoIntent.putExtra("name", name);
			// The last two login-info fields are passed as null.
			fragment.loginModel.setLoginInfo(id, token, type, null, null);
			if (fragment.getActivity() != null) {
				fragment.handler.sendEmptyMessage(1000);
				LoginManager.getInstance().login(fragment.getActivity(),
						fragment.loginModel);
			}
		}
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		View view = null;
		// Without a container, null is returned before any button field is set, which is why o
		// checks for null.
		if (container == null) {
			return view;
		}

		// Inflated with no parent and not attached; the fragment framework adds the returned view
		// itself.
		view = inflater.inflate(R.layout.login_entry_frame,
				null, false);

		sinaLoginButton = (ImageView) view
				.findViewById(R.id.login_with_sina);
		sinaLoginButton.setOnClickListener(this);
		qqLoginButton = (ImageView) view.findViewById(R.id.login_with_qq);
		qqLoginButton.setOnClickListener(this);
		baiduLoginButton = (ImageView) view
				.findViewById(R.id.login_with_baidu);
		baiduLoginButton.setOnClickListener(this);

		ImageButton backButton = (ImageButton) view
				.findViewById(R.id.title_button_left);
		backButton.setImageResource(R.drawable.back_btn_selector);
		backButton.setOnClickListener(this);

		ImageButton rightButton = (ImageButton) view
				.findViewById(R.id.title_button_right);
		TextView titleTextView = (TextView) view.findViewById(R.id.title_text);
		// Only the back button stays visible in the shared title bar.
		rightButton.setVisibility(View.INVISIBLE);
		titleTextView.setVisibility(View.INVISIBLE);

		return view;
	}

	@Override
	public final void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		// Every result code is passed on to the host, not just success; it is set before finish so
		// that the result is delivered.
		activity.setResult(resultCode);
		if (resultCode == Activity.RESULT_OK) {
			ToastUtil.show(R.string.login_success);
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			SessionCleaner.clean(activity);
			AppExitHelper.onLoginFinished(activity);
		}
	}

	@Override
	public final void a(final Bundle savedInstanceState) {
		super.a(savedInstanceState);
		this.activity = getActivity();
		if (activity != null) {
			// Built only when an activity is attached, otherwise loginModel stays null.
			loginModel = new LoginSession(activity.getBaseContext(), handler,
					false);
			// Registers for the com.tencent.auth.BROWSER action so that tencentAuthReceiver gets
			// the Tencent token.
			activity.registerReceiver(tencentAuthReceiver, new IntentFilter(
					"com.tencent.auth.BROWSER"));
		}
	}

	/**
	 * All three buttons change together; disabling also schedules message 1001 after 3000 ms,
	 * while enabling schedules nothing.
	 */
	public final void setButtonsEnabled(final boolean enabled) {
		baiduLoginButton.setClickable(enabled);
		qqLoginButton.setClickable(enabled);
		sinaLoginButton.setClickable(enabled);
		if (!enabled) {
			handler.sendEmptyMessageDelayed(1001, 3000L);
		}
	}

	@Override
	public final void b(final Bundle savedInstanceState) {
		super.b(savedInstanceState);
	}

	@Override
	public final void o() {
		super.o();
		// The three buttons are assigned together in onCreateView, so a check on one covers all of
		// them.
		if (qqLoginButton != null) {
			qqLoginButton.setClickable(true);
			sinaLoginButton.setClickable(true);
			baiduLoginButton.setClickable(true);
		}
	}

	@Override
	public final void onClick(final View view) {
		int viewID = view.getId();
		if (viewID == R.id.title_button_left) {
			// go back
			if (activity != null) {
				activity.onBackPressed();
			}
		} else {
			// The back button works without a network; each login button needs one, or it shows a
			// toast and starts nothing.
			if (!NetworkChecker.getInstance(activity).isNetworkAvailable()) {
				ToastUtil.show(R.string.network_fail);
				return;
			}
			if (viewID == R.id.login_with_sina) {// 登录新浪微博
				FragmentActivity ac = getActivity();
				// The host must be a LoginEntryActivity for this cast; the buttons are disabled
				// even when no activity is attached.
				if (ac != null) {
					((LoginEntryActivity) ac).loginWithSina(
							new SinaLoginCallback(this));
				}
				setButtonsEnabled(false);
			} else if (view.getId() == R.id.login_with_qq) {// 登录QQ号码
				QQLoginHelper.login(
						getActivity());
				setButtonsEnabled(false);
			} else if (view.getId() == R.id.login_with_baidu) // 登录百度账号
			{
				// The Baidu client is created on first use and reused for later clicks.
				if (baiduAuth == null) {
					baiduAuth = new Baidu(
							"YOUR_BAIDU_API_KEY",
							"YOUR_BAIDU_SECRET_KEY", activity);
				}
				baiduAuth.a(
						activity,
						new BaiduLoginCallback(this));
				setButtonsEnabled(false);
			}

		}
	}

	@Override
	public final void s() {
		// Unregisters only when an activity was stored, matching the condition a used to register,
		// then clears the reference before the superclass call.
		if (activity != null) {
			activity.unregisterReceiver(tencentAuthReceiver);
			activity = null;
		}
		super.s();
	}
}
