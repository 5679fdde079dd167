/*
 * Dialog item handler for the share-target list. It shares the prepared text with the clicked
 * item's position as the share mode.
 */
package com.baidu.beautyhunting.ui;

import android.content.DialogInterface;

import com.baidu.beautyhunting.util.WeChatShare;

final class WeixinShareTargetListener implements DialogInterface.OnClickListener { final WeixinShareClickListener owner;
    /**
     * Both this and shareText come from the WeixinShareClickListener that built the dialog.
     */
    private final WeChatShare shareHelper;
    private final String shareText;

    WeixinShareTargetListener(WeixinShareClickListener listener, WeChatShare share, String text) {
        this.owner = listener;
        this.shareHelper = share;
        this.shareText = text;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        WeChatShare share = this.shareHelper;
        // The item position is passed on unchanged, so the order of R.array.invite_weixin must
        // match the mode values shareText expects, e.g. item 1 gives mode 1.
        share.shareText(this.shareText, which);
    }
}
