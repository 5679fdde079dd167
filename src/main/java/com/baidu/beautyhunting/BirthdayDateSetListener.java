/*
 * Copies the date picked in the dialog into the profile activity's birthday and refreshes the text
 * that shows it.
 */
package com.baidu.beautyhunting;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {

    BirthdayDateSetListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        // The Date setters take years since 1900 and a zero-based month, which matches the
        // picker's monthOfYear. For example, 1990 is stored as 90.
        activity.birthday.setYear(year - 1900);
        activity.birthday.setMonth(monthOfYear);
        activity.birthday.setDate(dayOfMonth);
        activity.showBirthdayText();
    }

    final UserProfileActivity activity;
}
