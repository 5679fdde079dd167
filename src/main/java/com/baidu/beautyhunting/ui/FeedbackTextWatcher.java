/*
 * Warns when the feedback content reaches the length limit read from the feedback_max_lenght
 * integer resource. Each change that leaves the text at or above the limit queues one more toast
 * naming the limit, so every further edit past it repeats the hint.
 */
package com.baidu.beautyhunting.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.util.ToastQueue;

final class FeedbackTextWatcher implements TextWatcher {
    final FeedbackFragment owner;

    FeedbackTextWatcher(final FeedbackFragment feedbackFragment) {
        owner = feedbackFragment;
    }

    @Override
    public void afterTextChanged(final Editable editable) {
    }

    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int i, final int j, final int k) {
    }

    @Override
    public void onTextChanged(final CharSequence charSequence, final int i, final int j, final int k) {
        final int limt = owner.context.getResources().getInteger(R.integer.feedback_max_lenght);
        // The check is >=, so with a limit of 500 the hint already appears at exactly 500
        // characters.
        if (charSequence.length() >= limt) {
            ToastQueue.enqueueToast(owner.context.getString(R.string.text_limt_hint, new Object[] {
                Integer.valueOf(limt)
            }));
        }
    }
}
