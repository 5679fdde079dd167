/*
 * Handles the result of GiftDialogFragment's payment confirmation dialog, and clears the fee tips
 * afterwards whatever the result.
 */
package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.util.ToastQueue;
import com.baidu.beautyhunting.widget.ResultCallback;
import com.baidu.beautyhunting.widget.ResultCode;

final class PayConfirmListener implements ResultCallback {
  final GiftDialogFragment fragment;
  private final float price;

  PayConfirmListener(GiftDialogFragment fragment, float price) {
    this.fragment = fragment;
    this.price = price;
  }

  @Override
  public final void onDialogResult(ResultCode result) {
    if (result == ResultCode.OK) {
      // Pays only when the selected index lies inside numberOptions and the price is positive. A
      // pay type other than Ali or Message does nothing, and invalid input shows an error toast.
      if (fragment.selectedIndex < fragment.numberOptions.size() && this.price > 0.0F) {
	if (fragment.payType == SenderType.Ali) {
	  GiftDialogFragment.startAlipay(fragment);
	} else if (fragment.payType == SenderType.Message) {
	  GiftDialogFragment.sendSmsPay(fragment, this.price);//类型为短信
	}
      } else {
	ToastQueue.showToastIfEnabled(fragment, R.string.num_price_error);//数字的价格错误
      }
    }
    GiftDialogFragment.clearPayFeeTips(fragment);
  }
}
