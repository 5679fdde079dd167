/*
 * Handles the like button on a photo detail. A logged-in user with a downloadCallback present
 * triggers onSuccess with the adapter's kissKey and ownerId plus a stat event. Otherwise a login
 * toast is shown and the login page is opened.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.util.ToastQueue;
import com.baidu.mobstat.StatService;

final class LikeClickListener2 implements View.OnClickListener {
    final PhotoDetailAdapter detail;

    LikeClickListener2(PhotoDetailAdapter detail) {
        this.detail = detail;
    }

    @Override
    public final void onClick(View v) {
        // 是否已经登陆
        if (IdentityManager.getInstance(detail.host.context).isValid()
                && detail.host.downloadCallback != null) {
            // 回调
            detail.host.downloadCallback.onSuccess(detail.kissKey,
                    detail.ownerId);
            StatService.b(detail.host.context, "NicePictureView", "Like_PV");
        } else {
            // This branch also runs for a logged-in user when downloadCallback is null.
            ToastQueue.showToastIfEnabled(detail.host, R.string.login_before_like);
            detail.host.gotoLogin();
        }
    }
}
