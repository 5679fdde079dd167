/*
 * Handles the server reply to a profile update. checkStatus screens the status first: -5 logs the
 * user out and opens the login entry screen, and -23 reports a duplicate name. Any other status,
 * or a null reply, lets processing continue. onResult applies a non-null reply by toggling edit
 * mode and refreshing the screen, and onComplete removes dialog 0.
 */
package com.baidu.beautyhunting;

import android.app.Activity;
import android.content.Intent;

import com.baidu.beautyhunting.api.ApiCallback;
import com.baidu.beautyhunting.model.json.JSONBase;
import com.baidu.beautyhunting.model.json.JSONUpdateProfile;
import com.baidu.beautyhunting.util.ToastQueue;

final class UserProfileUpdateCallback implements ApiCallback {
    final UserProfileActivity activity;

    UserProfileUpdateCallback(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        // A null result changes nothing on the screen.
        if (result != null) {
            JSONUpdateProfile response = (JSONUpdateProfile) result;
            // The server decides whether sex may still be edited, and the field-1 click handler
            // checks this flag.
            activity.sexEditable = response.isSexEditable();
            ToastQueue
                    .showToast(R.string.update_success);
            activity.toggleEditMode();
            // The icon follows the new mode: a check button while editing and an edit button
            // otherwise.
            activity.rightTitleButton.setImageResource(
                    activity.editMode ? R.drawable.check_btn_selector : R.drawable.edit_btn_selector);
            // This assumes at least six edit fields. Indexes 0 to 5 are enabled only in edit mode.
            for (int i = 0; i < 6; i++) {
                activity.editFields[i]
                        .setEnabled(activity.editMode);
            }
            activity.updateSexHint();
            // Sets RESULT_OK, unlike the back paths that use code 2, so the opener can tell that a
            // saved update happened.
            activity.setResult(Activity.RESULT_OK);
            activity.updateContent();
        }
    }

    @Override
    public final void onComplete() {
        activity.removeDialog(0);
    }

    @Override
    public final boolean checkStatus(JSONBase rsp) {
        if (rsp != null) {
            int error = rsp.getStatus();
            switch (error) {
                // An invalid token clears the login and still reports RESULT_OK. It then opens the
                // login entry screen without finishing this one.
                case -5:
                    ToastQueue.showToast(R.string.invalid_token);
                    IdentityManager.getInstance(activity.getApplicationContext())
                            .logout2(activity.getApplicationContext());
                    activity.setResult(Activity.RESULT_OK);
                    activity.startActivity(new Intent(activity,
                            LoginEntryActivity.class));
                    activity.overridePendingTransition(R.anim.slide_in_left,
                            R.anim.slide_out_right);
                    return false;

                case -23:
                    ToastQueue.showToast(R.string.dup_name);
                    return false;

            }
        }
        // Only the two handled codes return false. Every other status, and a null reply, returns
        // true.
        return true;
    }
}
