/*
 * Handles the profile back button. On one's own profile with unsaved changes it asks for
 * confirmation first. Otherwise it leaves right away with result code 2.
 */
package com.baidu.beautyhunting;

import android.app.Dialog;
import android.view.View;

import com.baidu.beautyhunting.widget.DialogBuilder;

final class UserProfileBackListener implements View.OnClickListener {
    final UserProfileActivity activity;

    UserProfileBackListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View button) {
        // Both checks must hold, so another user's profile never prompts. The confirm button's
        // listener repeats the same result-and-finish step.
        if (activity.self && activity.hasChanges()) {
            DialogBuilder builder = new DialogBuilder(activity);
            Dialog dialog = builder.setMessage(R.string.confirm_discard)
                    .setPositiveButton(R.string.confirm,
                            new DiscardConfirmListener(this))
                    .setNegativeButton(R.string.cancel, null).build();
            dialog.show();
        } else {
            activity.setResult(2);
            activity.finish();
        }
    }
}
