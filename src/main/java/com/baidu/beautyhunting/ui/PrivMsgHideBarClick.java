/*
 * Click listener that hides the fragment's hint bar by setting it to GONE.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

final class PrivMsgHideBarClick implements View.OnClickListener {
	final PrivmsgFragment host;
	
	PrivMsgHideBarClick(PrivmsgFragment fragment) {
		host = fragment;
	}
	
	@Override
	public void onClick(View v) {
		host.hintView.setVisibility(View.GONE);
	}

}
