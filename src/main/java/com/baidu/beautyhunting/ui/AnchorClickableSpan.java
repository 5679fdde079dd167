/*
 * A clickable text span over a name in a chat line. A tap does the same as the avatar listener,
 * but passes its own selected flag to setSender. Drawing colors the span with anchor_reply when
 * highlighted, or with the fragment's themeColor otherwise.
 */
package com.baidu.beautyhunting.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.ChatMessageItem;
import com.baidu.beautyhunting.util.CommonUtils;

final class AnchorClickableSpan extends ClickableSpan {
	final ShowRoomFragment2 owner;
	private final ChatMessageItem message;
	private final boolean selected;
	private final boolean highlighted;

	AnchorClickableSpan(ShowRoomFragment2 s, ChatMessageItem message,
			boolean selected, boolean highlighted) {
		this.owner = s;
		this.message = message;
		this.selected = selected;
		this.highlighted = highlighted;
	}

	public final void onClick(View widget) {
		CommonUtils.hideSoftKeyboard(this.owner.getActivity());
		this.owner.anchorItem = this.message;
		this.owner.anchorItem.setSender(this.selected);
		this.owner.showAnchorMenu(true);
		this.owner.anchorMenuTitle.setText(this.owner.context.getResources()
				.getString(R.string.title_anchor_menu,
						new Object[] { message.getPeerName() }));
	}

	public final void updateDrawState(TextPaint paint) {
		if (this.highlighted)
			paint.setColor(this.owner.context.getResources().getColor(
					R.color.anchor_reply));
		else {
			paint.setColor(this.owner.themeColor);
		}
		// Underlining is turned off, so the link reads as plain colored text.
		paint.setUnderlineText(false);
	}
}
