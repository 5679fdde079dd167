/*
 * OK button of the relogin dialog; it sends the user to the login screen through the owner's
 * gotoLogin.
 */
package com.baidu.beautyhunting.ui;

import android.content.DialogInterface;

final class ReloginOkListener implements DialogInterface.OnClickListener {
	
	final BaseListFragment owner;

	ReloginOkListener(BaseListFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.gotoLogin();
	}

}
