/*
 * Click listener that prompts the user to enable private messages. The dialog it builds uses
 * PrivMsgEnableDialogResult for both buttons.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.widget.DialogBuilder;

final class PrivMsgEnableDialogClick implements View.OnClickListener {
	final PrivmsgFragment host;
	
	PrivMsgEnableDialogClick(PrivmsgFragment fragment) {
		host = fragment;
	}

	@Override
	public void onClick(View v) {
		// Already enabled: the click does nothing.
		if (IdentityManager.getInstance(host.getActivity()).isPmEnabled())
			return;
		// One result listener serves both buttons and tells them apart by the which value.
		PrivMsgEnableDialogResult listener = new PrivMsgEnableDialogResult(this);
		// Not cancelable, so the dialog closes only through its buttons and the result listener
		// always runs.
		new DialogBuilder(host.getActivity())
		.setTitle(R.string.privmsg_dialog_title)
		.setMessage(host.context.getString(R.string.privmsg_dialog_confirm))
		.setNegativeButton(R.string.btn_cancel, listener)
		.setPositiveButton(R.string.btn_ok, listener)
		.setNotCancelable()
		.build().show();
	}

}
