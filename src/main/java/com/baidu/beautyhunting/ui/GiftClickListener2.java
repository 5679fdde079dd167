/*
 * Handles the gift button on a photo detail. A user who is not logged in gets a toast and the
 * login page, the photo's own owner opens the gift page with a stat event, and anyone else
 * dispatches action 108 with the owner's uid.
 */
package com.baidu.beautyhunting.ui;

import android.text.TextUtils;
import android.view.View;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.util.ToastQueue;
import com.baidu.mobstat.StatService;

final class GiftClickListener2 implements View.OnClickListener {
    final PhotoDetailAdapter detail;

    GiftClickListener2(PhotoDetailAdapter detail) {
        this.detail = detail;
    }

    @Override
    public final void onClick(View v) {
        // 是否已经登陆
        if (!IdentityManager.getInstance(detail.host.context).isValid()) {
            ToastQueue.showToastIfEnabled(detail.host, R.string.user_sendgift_login_tips);
            detail.host.gotoLogin();
        } else if (TextUtils.equals(detail.photoDetail.getUid(), IdentityManager.getInstance(detail.host.context)
                .getUid())) {
            ((BeautyHunting)detail.host.getActivity()).showGiftPage();
            // @百度统计
            StatService.a(detail.host.context, "gift", "to_GiftPage");
        } else {
            // This branch is reached by a logged-in user whose uid differs from the photo owner's.
            // TextUtils.equals counts two null uids as equal, so that pair never lands here.
            detail.host.actionDispatcher.onAction(108,
                    0,
                    detail.photoDetail.getUid(),
                    false);
        }
    }
}
