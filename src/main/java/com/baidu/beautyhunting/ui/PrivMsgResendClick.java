/*
 * Resend button on a failed photo bubble. It starts the upload again, then shows the placeholder
 * with a sending label.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.PrivMsgItem;

final class PrivMsgResendClick implements View.OnClickListener {
	final PrivMsgAdapter host;
	
	private final PrivMsgItem message;
	private final ImageView image;
	private final TextView label;
	
	PrivMsgResendClick(PrivMsgAdapter adapter, PrivMsgItem message, ImageView image, TextView label) {
		host = adapter;
		this.message = message;
		this.image = image;
		this.label = label;
	}
	
	@Override
	public void onClick(View v) {
		// The upload starts before the UI changes; the label becomes plain text with no button
		// background.
		PrivmsgFragment.uploadMessagePhoto(host.host, message);
		image.setImageResource(R.drawable.default_letter_photo);
		label.setText(R.string.primsg_photo_sending);
		label.setBackgroundColor(0);
	}

}
