/*
 * Collects dialog text, button labels, listeners and an optional content view through chained
 * setters. build() then inflates custom_dialog into a new OnceDialog, hides each section that has
 * no data, wires the buttons and sizes the window. The built dialog is kept in the dialog field,
 * which DismissClickListener, PositiveClickListener and NegativeClickListener read. build must
 * therefore run before any button is tapped, and each call replaces the previous dialog.
 */
package com.baidu.beautyhunting.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.util.DeviceInfo;
import com.baidu.beautyhunting.util.StringHelper;

public final class DialogBuilder {

    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private Spanned spannedMessage;
    private Activity activity;
    private boolean cancelable = true;
    private View contentView;
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;
    OnceDialog dialog;
    private String scrollMessage;
    private int flags = 0;

    /**
     * Shared by whichever button has text but no listener; it only dismisses.
     */
    private View.OnClickListener defaultClickListener = new DismissClickListener(this);

    public DialogBuilder(Activity activity) {
        this.activity = activity;
    }

    public OnceDialog build() {
        // The byte argument only selects OnceDialog's package-level constructor.
        this.dialog = new OnceDialog(this.activity, (byte) 0);
        View view = ((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.custom_dialog, null);
        View titleLayout = view.findViewById(R.id.title_layout);
        // The title section is hidden on every build.
        titleLayout.setVisibility(View.GONE);
        // Without a content view the content area is hidden. With one, the area's existing
        // children are removed first and the view is added at full width and wrapped height.
        if (this.contentView == null) {
            LinearLayout contentLayout = (LinearLayout) view.findViewById(R.id.content);
            contentLayout.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout contentLayout = (LinearLayout) view.findViewById(R.id.content);
            contentLayout.removeAllViews();
            contentLayout.addView(this.contentView, layoutParams);
        }
        // The positive button is hidden for null or empty text. The negative one below is hidden
        // only for null, so an empty negative text still shows a blank button.
        if (TextUtils.isEmpty(positiveText)) {
            view.findViewById(R.id.positiveButton).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.positiveButton)).setText(this.positiveText);
            // With a listener, a tap calls it and then dismisses; without one,
            // defaultClickListener only dismisses.
            if (this.positiveListener != null) {
                ((TextView) view.findViewById(R.id.positiveButton))
                        .setOnClickListener(new PositiveClickListener(this));
            } else {
                ((TextView) view.findViewById(R.id.positiveButton)).setOnClickListener(this.defaultClickListener);
            }
        }
        if (this.negativeText == null) {
            view.findViewById(R.id.negativeButton).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.negativeButton)).setText(this.negativeText);
            if (this.negativeListener != null) {
                ((TextView) view.findViewById(R.id.negativeButton))
                        .setOnClickListener(new NegativeClickListener(this));
            } else {
                ((TextView) view.findViewById(R.id.negativeButton)).setOnClickListener(this.defaultClickListener);
            }
        }
        // The scroll section shows only for a non-empty scrollMessage.
        if (StringHelper.isEmpty(this.scrollMessage)) {
            View scrollview = view.findViewById(R.id.scrollview);
            scrollview.setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.scroll_message)).setText(this.scrollMessage);
        }
        // A spanned message wins over the plain one; the message view is hidden only when both are
        // missing.
        if (StringHelper.isEmpty(this.message) && this.spannedMessage == null) {
            view.findViewById(R.id.message).setVisibility(View.GONE);
        } else if (this.spannedMessage != null) {
            ((TextView) view.findViewById(R.id.message)).setText(this.spannedMessage);
        } else {
            ((TextView) view.findViewById(R.id.message)).setText(this.message);
        }
        this.dialog.setContentView(view);
        this.dialog.setCancelable(this.cancelable);
        WindowManager.LayoutParams layoutParams = this.dialog.getWindow().getAttributes();
        // Window width is six sevenths of the screen width: 1080 px gives 925.71, cut to 925. The
        // attributes are read, changed and written back so that the new width applies.
        layoutParams.width = (int) (DeviceInfo.getScreenWidth(this.activity) * 6 / 7.0);
        this.dialog.getWindow().setAttributes(layoutParams);
        return this.dialog;
    }

    public DialogBuilder setMessage(int resId) {
        // getText returns a CharSequence; the cast expects the resource to resolve to a plain
        // String.
        this.message = ((String) this.activity.getText(resId));
        return this;
    }

    public DialogBuilder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
        this.negativeText = ((String) this.activity.getText(resId));
        this.negativeListener = listener;
        return this;
    }

    public DialogBuilder setContentView(View view) {
        this.contentView = view;
        return this;
    }

    public DialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public DialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    /**
     * Dialogs are cancelable unless this is called.
     */
    public DialogBuilder setNotCancelable() {
        this.cancelable = false;
        return this;
    }

    public DialogBuilder setTitle(int resId) {
        this.title = ((String) this.activity.getText(resId));
        return this;
    }

    /**
     * Resource-id overloads resolve their text from the activity and otherwise match the String
     * overloads; a null listener keeps the button but makes it only dismiss.
     */
    public DialogBuilder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
        this.positiveText = ((String) this.activity.getText(resId));
        this.positiveListener = listener;
        return this;
    }

    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }
}
