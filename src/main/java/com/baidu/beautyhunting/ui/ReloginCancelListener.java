/*
 * Cancel button of the relogin dialog. It logs the user out through IdentityManager.logout2, using
 * the owner's activity both to get the manager and as the argument.
 */
package com.baidu.beautyhunting.ui;

import android.content.DialogInterface;

import com.baidu.beautyhunting.IdentityManager;

/**
 * 重新登录对话框取消按钮listener
 */
final class ReloginCancelListener implements DialogInterface.OnClickListener {

	final BaseListFragment owner;

	ReloginCancelListener(BaseListFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		IdentityManager.getInstance(owner.getActivity()).logout2(
				owner.getActivity());

	}

}
