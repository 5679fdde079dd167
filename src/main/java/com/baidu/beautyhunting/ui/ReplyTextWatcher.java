/*
 * Guards the reply prefix in the comment input. Once the text no longer begins with the full
 * prefix, it drops the reply target and unregisters itself, so later edits are plain comments.
 */
package com.baidu.beautyhunting.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class ReplyTextWatcher implements TextWatcher {
    final PhotoFlowFragment owner;
	
	ReplyTextWatcher(PhotoFlowFragment owner) {
        this.owner = owner;
    }
	
	@Override
	public final void afterTextChanged(Editable s) {
        if (s != null) {
            if (owner.replyPrefix == null || !s.toString().startsWith(owner.replyPrefix)) {
                // Deletes the leading characters that still match the prefix. With an 11-character
                // prefix ending in ": " and the space erased, the text becomes the first 10 prefix
                // characters then "hi"; i stops at 10 and only "hi" remains.
                int i;
                for (i = 0; i < s.length(); i++) {
                    if (i < owner.replyPrefix.length()) {
                        if (s.charAt(i) != owner.replyPrefix.charAt(i)) {
                            break;
                        }
                    } else {
                        break;
                    }
                }
                s.delete(0, i);
                owner.replyPrefix = null;
                owner.replyUid = null;
                owner.replyNick = null;
                owner.commentInput.removeTextChangedListener(this);
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start,
            int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start,
            int before, int count) {
    }
}
