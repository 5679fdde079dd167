package com.baidu.beautyhunting;

import android.os.Handler;
import android.os.Message;

import com.baidu.beautyhunting.util.ToastQueue;

/**
 * Share progress: 0 a login finished (share again), 1/2 the Weibo post succeeded/failed (2 may
 * carry the Weibo error code), 3/4 the QQ upload succeeded/failed. The screen closes once every
 * started share has succeeded.
 */
final class ShareHandler extends Handler {
    final ShareActivity activity;

    ShareHandler(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                ShareActivity.doShare(activity);
                return;
            case 1:
                activity.weiboSharing = 2;
                break;
            case 2:
                activity.weiboSharing = 3;
                // 20019: Weibo refuses a repeat of the same text.
                ToastQueue.showToast("20019".equals(msg.obj) ? R.string.share_repeat
                        : R.string.share_fail);
                break;
            case 3:
                activity.qqSharing = 2;
                break;
            case 4:
                activity.qqSharing = 3;
                ToastQueue.showToast(R.string.share_fail);
                break;
            default:
                return;
        }
        // Still waiting for the other target.
        if (activity.weiboSharing == 1 || activity.qqSharing == 1) {
            return;
        }
        activity.removeDialog(0);
        if (activity.weiboSharing != 3 && activity.qqSharing != 3) {
            ToastQueue.showToast(R.string.share_success);
            activity.finish();
        }
        activity.weiboSharing = 0;
        activity.qqSharing = 0;
    }
}
