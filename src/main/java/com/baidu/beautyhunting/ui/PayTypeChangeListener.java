package com.baidu.beautyhunting.ui;

import android.widget.RadioGroup;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.util.NetworkUtils;
import com.baidu.beautyhunting.util.ToastQueue;

final class PayTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
	final GiftDialogFragment owner;

	PayTypeChangeListener(GiftDialogFragment s) {
		this.owner = s;
	}

	/**
	 * Ali pay and message pay load different quantity lists for giftIndex, and message pay also
	 * depends on the network operator. Any other id leaves payType and numberOptions as they were,
	 * but resetNumberPicker still runs.
	 */
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.ali_pay) {
			owner.payType = SenderType.Ali;
			owner.numberOptions = owner.giftListModel
					.getNumArray(owner.giftIndex);
		} else if (checkedId == R.id.message_pay) {
			ToastQueue.showToast(R.string.change_to_message_pay);
			owner.payType = SenderType.Message;
			owner.numberOptions = owner.giftListModel
					.getOperatorArray(
							NetworkUtils.getOperator(this.owner.context),
							owner.giftIndex);
		}
		GiftDialogFragment giftDialogFragment = this.owner;
		 SenderType senderType = owner.payType;
		GiftDialogFragment.resetNumberPicker(giftDialogFragment);
	}
}
