/*
 * Collects a nickname and gender to complete a third-party login. onCreate reads type, id and name
 * from the activity's intent. For the "sina" type it starts a user lookup through
 * SinaUserInfoListener, and it then builds a LoginModel tied to the handler. onCreateView inflates
 * the form. The right title button sends the model through ModelMsgCenter, and the outcome returns
 * to EditInfoHandler.
 */
package com.baidu.beautyhunting.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.LoginModel;
import com.baidu.beautyhunting.model.ModelMsgCenter;
import com.baidu.beautyhunting.util.ToastQueue;
import com.baidu.beautyhunting.util.WeiboManager;

public class EditPersonalInfoFragment extends Fragment implements
		View.OnClickListener {
	public static final String TAG = EditPersonalInfoFragment.class
			.getSimpleName();

	/**
	 * Created in the constructor so it exists before onCreate hands it to the listener and the
	 * model.
	 */
	Handler handler;
	/**
	 * Package-private so EditInfoHandler can fill these views and finish the activity.
	 */
	EditText nicknameEdit;
	RadioButton maleRadio;
	RadioButton femaleRadio;
	/**
	 * Cached in onCreate and cleared in onDestroy; EditInfoHandler treats null as "screen gone".
	 */
	Activity activity;

	private String loginType;
	private String userId;
	private String userName;
	private LoginModel profileModel;

	public EditPersonalInfoFragment() {
		handler = new EditInfoHandler(this);
	}

	@Override
	public final View onCreateView(LayoutInflater pInflater, ViewGroup pContainer,
			Bundle pSavedInstanceState) {
		// With no container the method returns null, and the view fields stay null.
		View v = null;
		if (pContainer != null) {
			v = pInflater.inflate(R.layout.edit_personal_info_frame, null,
					false);
			ImageButton imgBtnl = (ImageButton) v
					.findViewById(R.id.title_button_left);
			imgBtnl.setImageResource(R.drawable.back_btn_selector);
			imgBtnl.setOnClickListener(this);

			ImageButton imgBtnr = (ImageButton) v
					.findViewById(R.id.title_button_right);
			imgBtnr.setImageResource(R.drawable.check_btn_selector);
			imgBtnr.setOnClickListener(this);

			TextView title = (TextView) v.findViewById(R.id.title_text);
			title.setText(R.string.title_edit_personal_info);

			nicknameEdit = (EditText) v.findViewById(R.id.edit_nickname);
			// Only the "baidu" type gets its nickname from the intent's name extra; the Sina
			// nickname arrives later through the handler.
			if ("baidu".equals(loginType)) {
				nicknameEdit.setText(userName);
			}

			maleRadio = (RadioButton) v.findViewById(R.id.male_radio);
			femaleRadio = (RadioButton) v.findViewById(R.id.female_radio);
		}
		return v;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		Intent in = activity.getIntent();
		loginType = in.getStringExtra("type");
		userId = in.getStringExtra("id");
		userName = in.getStringExtra("name");
		// The lookup runs asynchronously; its result comes back as message 4097.
		if ("sina".equals(loginType)) {
			WeiboManager.requestUserById(activity, new SinaUserInfoListener(
					this), userId);
		} else if ("qq".equals(loginType)) {
		}
		// This must run before any click, because onClick uses profileModel without a null check.
		profileModel = new LoginModel(activity.getBaseContext(), handler, true);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		Activity a = getActivity();
		switch (id) {
		case R.id.title_button_left:
			if (a != null) {
				a.onBackPressed();
			}
			break;

		case R.id.title_button_right:
			// Only an empty string is rejected; a name of only spaces is still submitted.
			String name = nicknameEdit.getText().toString();
			if (!TextUtils.isEmpty(name)) {
				// Sex code "1" means male is checked; female, or no choice at all, sends "0".
				String sex = "0";
				if (maleRadio.isChecked()) {
					sex = "1";
				}
				// The id and type are read from the intent again here, and the token only here, so
				// the intent has to carry all three.
				Intent in = activity.getIntent();
				profileModel.setLoginParams(in.getStringExtra("id"),
						in.getStringExtra("token"), in.getStringExtra("type"),
						name, sex);
				ModelMsgCenter.getInstance().sendModel(
						activity.getBaseContext(), profileModel);
			} else {
				ToastQueue.showToast(R.string.require_name);
			}
			break;

		default:
			break;
		}

	}

	@Override
	public final void onDestroy() {
		// Once this is null, EditInfoHandler ignores late replies instead of finishing a dead
		// activity.
		if (activity != null) {
			activity = null;
		}
		super.onDestroy();
	}
}
