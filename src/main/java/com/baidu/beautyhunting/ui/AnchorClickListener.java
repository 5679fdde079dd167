/*
 * Handles a tap on a chat row's avatar. It hides the soft keyboard, stores the tapped message as
 * the fragment's selected anchor message and opens the anchor menu.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.ChatMessageItem;
import com.baidu.beautyhunting.util.CommonUtils;

final class AnchorClickListener implements View.OnClickListener {
	@Override
	public final void onClick( View v ) {
		CommonUtils.hideSoftKeyboard( adapter.owner.getActivity() );
		adapter.owner.selectedAnchorMsg = mAnchor;
		// This marks the message object held in dataModel itself, not a copy.
		adapter.owner.selectedAnchorMsg.setSender( true );
		ShowRoomFragment.showAnchorMenu( adapter.owner, true );
		// The menu title is the title_anchor_menu string with the message's peer name as its
		// format argument.
		adapter.owner.anchorMenuTitle.setText( adapter.owner.context.getResources().getString( R.string.title_anchor_menu, mAnchor.getPeerName() ) );
	}

	private final ChatMessageItem mAnchor;
	final ChatListAdapter adapter;

	AnchorClickListener( ChatListAdapter chatListAdapter, ChatMessageItem imso ) {
		adapter = chatListAdapter;
		mAnchor = imso;
	}
}
