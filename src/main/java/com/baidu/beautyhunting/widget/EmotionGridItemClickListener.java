/*
 * Inserts the tapped emotion's text, wrapped in square brackets, into the content input at the
 * cursor. The cell's tag supplies the string resource id, as set by EmotionRangeAdapter.
 */
package com.baidu.beautyhunting.widget;

import android.view.View;
import android.widget.AdapterView;

final class EmotionGridItemClickListener implements
		AdapterView.OnItemClickListener {
	final EmotionInput input;

	EmotionGridItemClickListener(EmotionInput input) {
		this.input = input;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tag must be an Integer resource id; unboxing fails otherwise.
		int emotionTextId = (Integer) view.getTag();
		int selStart = input.getContentInput().getSelectionStart();

		// A cursor inside the text inserts at that point. A cursor at the end or no selection (-1)
		// appends instead; with 5 characters and the cursor at 5, the text is appended.
		if (selStart >= 0
				&& selStart < input.getContentInput().length()) {
			input.getContentInput()
					.getEditableText()
					.insert(selStart,
							String.format("[%s]",
									input.getContext().getString(emotionTextId)));
		} else {
			input.getContentInput().append(
					String.format("[%s]",
							input.getContext().getString(emotionTextId)));
		}

	}
}
