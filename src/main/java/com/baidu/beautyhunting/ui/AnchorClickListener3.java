/*
 * Handles a tap on a chat row's avatar: it hides the soft keyboard, makes this row's message the
 * fragment's anchorItem (reached through the adapter's owner), calls setSender(true) on it, and
 * opens the anchor menu titled with the message's peer name.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.ChatMessageItem;
import com.baidu.beautyhunting.util.CommonUtils;

final class AnchorClickListener3 implements View.OnClickListener {
	final ChatAdapter owner;
	private final ChatMessageItem message;

	AnchorClickListener3(ChatAdapter s, ChatMessageItem message) {
		this.owner = s;
		this.message = message;
	}

	public final void onClick(View v) {
		CommonUtils.hideSoftKeyboard(this.owner.owner.getActivity());
		this.owner.owner.anchorItem = this.message;
		this.owner.owner.anchorItem.setSender(true);
		this.owner.owner.showAnchorMenu(true);
		this.owner.owner.anchorMenuTitle.setText(this.owner.owner.context
				.getResources().getString(
						R.string.title_anchor_menu,
						new Object[] { message.getPeerName() }));
	}
}
