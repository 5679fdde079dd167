/*
 * Works like the not-female handler but sets the profile to female. It always presses whichever
 * view the caller passes first, so the caller decides which view ends up highlighted.
 */
package com.baidu.beautyhunting;

import android.view.View;
import android.widget.ImageView;

final class SexOptionTrueListener implements View.OnClickListener {

    SexOptionTrueListener(UserProfileActivity activity,
                          ImageView firstOption, ImageView secondOption) {
        this.activity = activity;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
    }

    @Override
    public final void onClick(View button) {
        firstOption.setPressed(true);
        secondOption.setPressed(false);
        // The flag is set before showSexText reads it to render the new value.
        activity.female = true;
        activity.removeDialog(1);
        activity.showSexText();
    }

    final UserProfileActivity activity;
    private final ImageView firstOption;
    private final ImageView secondOption;
}
