/*
 * Runs the activity's client-side upload, and if that throws a NullPointerException, sends an
 * empty message with what 0 to the activity's upload handler.
 */
package com.baidu.beautyhunting.media;

final class ActivityRunnable implements Runnable {

    final ImagePreviewActivity activity;

    ActivityRunnable(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            activity.uploadByClient();
        } catch (NullPointerException e) {
            activity.uploadHandler.sendEmptyMessage(0);
        }
    }

}
