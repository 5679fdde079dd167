/*
 * Dialog button handler that hands the stored gift item to the owning fragment's sendFollow and
 * then dismisses the dialog; sendFollow's false result, returned while a request is pending, is
 * ignored.
 */
package com.baidu.beautyhunting.ui;

import android.content.DialogInterface;

import com.baidu.beautyhunting.model.GiftItem;

final class FollowCancelListener implements android.content.DialogInterface.OnClickListener {
    FollowCancelListener(GiftReceiveFragment owner, GiftItem giftItem) {
        this.owner = owner;
        this.giftItem = giftItem;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        com.baidu.mobstat.b_2.a(owner.context, "Search", "follow_cancel");
        owner.sendFollow(giftItem);
        dialog.dismiss();
    }

    final GiftReceiveFragment owner;

    private final GiftItem giftItem;
}
