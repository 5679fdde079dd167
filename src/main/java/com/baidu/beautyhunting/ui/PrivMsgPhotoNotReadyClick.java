/*
 * Click listener shown on photos still loading; it only toasts that the picture is not ready.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.util.ToastQueue;

final class PrivMsgPhotoNotReadyClick implements View.OnClickListener {
	final PrivMsgAdapter host;

	PrivMsgPhotoNotReadyClick(PrivMsgAdapter adapter) {
		host = adapter;
	}

	@Override
	public void onClick(View v) {
		ToastQueue.showToast(R.string.pic_not_prapared);
	}
}
