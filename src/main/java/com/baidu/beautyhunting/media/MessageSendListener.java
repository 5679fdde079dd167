/*
 * Once a login succeeds, sends an empty message with what 8 to the activity's upload handler so
 * that handler continues the work.
 */
package com.baidu.beautyhunting.media;

import com.baidu.beautyhunting.util.LoginCallback;

final class MessageSendListener implements LoginCallback {

    final ImagePreviewActivity activity;

    MessageSendListener(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        activity.uploadHandler.sendEmptyMessage(8);
    }

}
