package com.baidu.beautyhunting.media;

final class ActivityRunnable implements Runnable {

    final ImagePreviewActivity activity;

    ActivityRunnable(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            ImagePreviewActivity.runPhotoTask(activity);
        } catch (NullPointerException e) {
            activity.uploadHandler.sendEmptyMessage(0);
        }
    }

}
