/*
 * Invite handler that builds the invite text plus the share link and passes it to WeChatShare.
 * When timeline sharing is supported, the user first picks a share target from a dialog; otherwise
 * the text is shared at once with mode 1.
 */
package com.baidu.beautyhunting.ui;

import android.app.AlertDialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.util.WeChatShare;

final class WeixinShareClickListener implements View.OnClickListener { final InviteFragment owner;

    WeixinShareClickListener(InviteFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The invite text and the share link are joined with no separator between them.
        String text = (new StringBuilder(String.valueOf(this.owner.context.getString(R.string.invite_weixin_text)))).append(this.owner.context.getString(R.string.share_link)).toString();
        WeChatShare share = WeChatShare.getInstance(this.owner.context);
        if(share.isTimelineSupported()) {
            FragmentActivity activity;
            // The target dialog needs a live activity, so a click after detach does nothing in
            // this branch.
            if((activity = this.owner.getActivity()) != null) {
                (new AlertDialog.Builder(activity)).setItems(R.array.invite_weixin, new WeixinShareTargetListener(this, share, text)).create().show();
            }
        } else {
            // With no timeline support, the share goes out with mode 1, skipping the dialog.
            share.shareText(text, 1);
        }

    }
}
