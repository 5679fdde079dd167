/*
 * Confirms the count picked in a gift dialog's number wheel. It copies pendingIndex to
 * selectedIndex, shows that count, dismisses the wheel and rewrites the fee line with the gift's
 * name, the count and the total price.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

import com.baidu.beautyhunting.R;

final class GiftSelectListener implements View.OnClickListener{
    final GiftDialogFragment owner;

    GiftSelectListener(GiftDialogFragment gift) {
        owner = gift;
    }

    @Override
    public final void onClick(View v) {
        // An empty option list or an out-of-range pendingIndex leaves the selection and the texts
        // untouched.
        if (owner.numberOptions.size() == 0
                || owner.pendingIndex < 0
                || owner.pendingIndex >= owner.numberOptions.size() ) {
            return;
        }
        owner.selectedIndex = owner.pendingIndex;
        if (owner.numberSelector != null) {
            owner.numberSelector.setText(String.valueOf((Object) owner.numberOptions
                    .get(owner.selectedIndex)));
        }
        if (owner.wheelDialog != null) {
            owner.wheelDialog.dismiss();
        }

        final int count = owner.numberOptions
                .get(owner.selectedIndex);
        if ((owner.payFeeTips != null) && (owner.giftListModel != null)) {
            String fstring = owner.context.getResources().getString(R.string.gift_pay_account);
            final float price = owner.giftListModel.getPrice(owner.giftIndex); // 单价
            // The total is unit price times count, e.g. 2.5 x 3 = 7.5, and it fills the format
            // string's third argument.
            final float totalPrice = price * count; // 总价
            owner.payFeeTips.setText(String.format(fstring, 
                    owner.giftListModel.getName(owner.giftIndex), count, totalPrice));
        }
    }
}
