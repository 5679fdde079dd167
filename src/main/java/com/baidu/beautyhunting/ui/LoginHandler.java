/*
 * Maps login-flow message codes to UI steps. 0 completes a successful login and finishes the
 * activity, 1 starts owner.intent with request code 171, 1000 shows dialog 0, 1001 re-enables the
 * buttons, 10 reports failure and logs out, and 11 shows the test-login failure toast. Messages
 * are dropped once owner.activity is null.
 */
package com.baidu.beautyhunting.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.net.QueryBuilder;
import com.baidu.beautyhunting.model.json.JSONLoginResponse;
import com.baidu.beautyhunting.util.ToastQueue;

final class LoginHandler extends Handler {

	final LoginEntryFragment owner;

	LoginHandler(LoginEntryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (owner.activity == null) {
			return;
		}
		// Every message except 1001 removes dialog 0 first, so each outcome closes the progress
		// dialog; 1000 then shows it again.
		if (msg.what != 1001) {
			owner.activity.removeDialog(0);
		}		
		switch (msg.what) {
		case 0:
			IdentityManager.getInstance(owner.activity).updateFromServer(owner.activity);
			IdentityManager.getInstance(owner.activity).activateIfValid(owner.activity);
			QueryBuilder.refresh(owner.activity);
			ToastQueue.showToast(R.string.login_success);
			owner.activity.setResult(Activity.RESULT_OK);		
			owner.activity.finish();
			break;
		case 1:
			owner.startActivityForResult(owner.intent, 171);
			owner.activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		case 1000:
			try {
				// showDialog throws BadTokenException when the activity's window is gone; the
				// exception is caught so the message has no effect.
				owner.activity.showDialog(0);
			} catch (WindowManager.BadTokenException e) {
			}
			break;
		case 1001:
			owner.setButtonsClickable(true);
			break;
		case 10:
			String desc = null;
			if (msg.obj != null && msg.obj instanceof JSONLoginResponse) {
				JSONLoginResponse response = (JSONLoginResponse) msg.obj;
				desc = response.getDesc();
			}
			// A non-blank desc from a JSONLoginResponse in msg.obj is shown trimmed; otherwise the
			// generic login_fail text is used.
			if (desc == null || TextUtils.isEmpty(desc.trim())) {
				ToastQueue.showToast(R.string.login_fail);
			} else {
				ToastQueue.enqueueToast(desc.trim());
			}
			IdentityManager.getInstance(owner.activity).logout2(owner.activity);
			break;
		case 11:
			ToastQueue.showToast(R.string.test_login_fail);
			break;
		default:
			break;
		}
	}
}
