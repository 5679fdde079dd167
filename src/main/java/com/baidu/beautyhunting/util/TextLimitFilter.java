package com.baidu.beautyhunting.util;

import android.text.InputFilter;
import android.text.Spanned;

import com.baidu.beautyhunting.BeautyApplication;
import com.baidu.beautyhunting.R;

/**
 * LimitN for edittext
 * 
 */
final class TextLimitFilter extends InputFilter.LengthFilter {
	private final int maxLength;

	TextLimitFilter(final int max, final int limitLength) {
		super(max);
		this.maxLength = limitLength;
	}

	@Override
	public final CharSequence filter(final CharSequence source, final int start,
			final int end, final Spanned target, final int dstart, final int dend) {

		final BeautyApplication app = BeautyApplication.getInstance();
		// Compares the current text minus the replaced range plus the inserted text with the limit,
		// e.g. limit 10 with 8 characters present rejects a 3-character paste as a whole.
		if (target.length() - (dend - dstart) + (end - start) > maxLength) {
			ToastQueue.enqueueToast(app.getString(R.string.text_limt_hint,
					maxLength));
			// Returning the replaced range puts it back in place, so the field keeps
			// its old text.
			return target.subSequence(dstart, dend);
		}
		return source;
	}

}
