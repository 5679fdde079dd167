/*
 * Carries results back onto the edit-profile screen from the fragment's LoginModel, which gets
 * this handler, and from SinaUserInfoListener. handleMessage switches on msg.what and can show a
 * toast, fill in the nickname and gender from Sina, or finish the host activity with RESULT_OK or
 * RESULT_CANCELED. It reads the fragment's package-private activity and view fields directly, so
 * it relies on onCreate and onCreateView having set them. Once onDestroy clears the activity,
 * every message is dropped.
 */
package com.baidu.beautyhunting.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.json.JSONLoginResponse;
import com.baidu.beautyhunting.model.json.JSONSinaUserInfo;
import com.baidu.beautyhunting.net.QueryBuilder;
import com.baidu.beautyhunting.util.CommonUtils;
import com.baidu.beautyhunting.util.ToastQueue;
import com.baidu.beautyhunting.IdentityManager;

final class EditInfoHandler extends Handler {

	/**
	 * Shared with SinaUserInfoListener, which posts to this same handler through the fragment.
	 */
	final EditPersonalInfoFragment fragment;

	EditInfoHandler(EditPersonalInfoFragment f) {
		fragment = f;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Activity is null before onCreate runs or after onDestroy, so such messages are ignored.
		if (fragment.activity == null) {
			return;
		}
		String mDesc = null;
		switch (msg.what) {
		case 3: // message text to show as is
			if (msg.obj instanceof String) {
				ToastQueue.enqueueToast((String) msg.obj);
			}
			break;
		case 10: // login rejected, optionally with a description
			if (msg.obj instanceof JSONLoginResponse) {
				JSONLoginResponse response = (JSONLoginResponse) msg.obj;
				mDesc = response.getDesc();
			}
			// Trimming means a description of only spaces falls back to the stock login_fail text,
			// the same as a missing one.
			if (mDesc != null && !TextUtils.isEmpty(mDesc.trim())) {
				ToastQueue.enqueueToast(mDesc.trim());
			} else {
				ToastQueue.showToast(R.string.login_fail);
			}
			// The result is set before finish so the calling activity receives RESULT_CANCELED.
			fragment.activity.setResult(Activity.RESULT_CANCELED);
			fragment.activity.finish();
			break;
		case 0: // profile accepted
			// The steps run in this order: the identity is updated and activated, queries are
			// refreshed, and the screen then closes with RESULT_OK.
			IdentityManager.getInstance((Context) fragment.activity).updateFromServer(
					fragment.activity);
			IdentityManager.getInstance((Context) fragment.activity).activateIfValid(
					fragment.activity);
			QueryBuilder.refresh(fragment.activity);
			fragment.activity.setResult(Activity.RESULT_OK);
			fragment.activity.finish();
			break;
		case 2: // nickname already in use
			ToastQueue.showToast(R.string.dup_name);
			break;
		case 4097: // Sina user info loaded by SinaUserInfoListener
			if (msg != null && msg.obj != null
					&& msg.obj instanceof JSONSinaUserInfo) {
				JSONSinaUserInfo userItem = (JSONSinaUserInfo) msg.obj;
				// nicknameEdit exists only if onCreateView ran with a non-null container.
				fragment.nicknameEdit.setText(userItem.screen_name);
				CommonUtils.setMaxLength(fragment.nicknameEdit, 10);
				// Puts the cursor at the end of the filled-in name, for example at 5 for "alice",
				// or at 0 when the name is empty.
				int selectionIndex = 0;
				if (!TextUtils.isEmpty(fragment.nicknameEdit.getText())) {
					selectionIndex = fragment.nicknameEdit.getText().length();
				}
				fragment.nicknameEdit.setSelection(selectionIndex,
						selectionIndex);
				// Any gender value other than "m" or "f" leaves both radios as they were.
				if ("m".equals(userItem.gender)) {
					fragment.maleRadio.setChecked(true);
					fragment.femaleRadio.setChecked(false);
				} else if ("f".equals(userItem.gender)) {
					fragment.maleRadio.setChecked(false);
					fragment.femaleRadio.setChecked(true);
				}
			}
			break;

		default:
			break;
		}
	}
}
