/*
 * Watches the input while a message with a mention is attached. Once the text stops starting with
 * that mention, it deletes the leading part that still matches, clears the message and detaches
 * itself.
 */
package com.baidu.beautyhunting.widget;

import android.text.Editable;
import android.text.TextWatcher;

final class EmotionTextWatcher implements TextWatcher {

    final EmotionInput input;

    EmotionTextWatcher(EmotionInput input) {
        this.input = input;
    }

    public final void afterTextChanged(Editable s) {
        if (input.message == null) {
            input.contentInput.removeTextChangedListener(this);
        } else if (s != null && (input.message.mention == null || !s.toString().startsWith(input.message.mention))) {
            // Example: with mention "@Ann " and text "@Ann" after a backspace, 4 characters still
            // match and are deleted, leaving empty text. With a null mention nothing is deleted.
            int sameLength = 0;
            while (input.message.mention != null && sameLength < s.length() && sameLength < input.message.mention
                    .length() && s.charAt(sameLength) == input.message.mention.charAt(sameLength)) {
                sameLength++;
            }
            s.delete(0, sameLength);
            input.clearMessage();
            input.contentInput.removeTextChangedListener(this);
        }
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // ignored
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // ignored
    }
}
