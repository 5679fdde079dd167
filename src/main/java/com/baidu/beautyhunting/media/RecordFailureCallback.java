/*
 * Reacts to the outcome of a voice recording. The first failure in a count kept by the activity
 * opens a dialog that offers to upload without the voice. Later failures only show a toast. Every
 * failure is logged with the current time. On success, the recorded file and its time are handed
 * to the activity.
 */
package com.baidu.beautyhunting.media;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.stats.ActionLogger;
import com.baidu.beautyhunting.util.TimeUtil;
import com.baidu.beautyhunting.util.ToastQueue;
import com.baidu.beautyhunting.voice.RecordCallback;
import com.baidu.beautyhunting.widget.DialogBuilder;

final class RecordFailureCallback extends RecordCallback {

    final ImagePreviewActivity activity;

    RecordFailureCallback(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure() {
        final int failCount = activity.incrementRecordFailCount();
        // The count is incremented before this check, so the dialog appears only when this call
        // moved it to 1.
        if (failCount == 1) {
            final DialogBuilder builder = new DialogBuilder(activity)
                    .setMessage(R.string.recording_message_failed)
                    .setPositiveButton(R.string.upload_directly, new UploadClickListener(this))
                    .setNegativeButton(R.string.cancel, null);
            builder.build().show();
        } else {
            ToastQueue.showToast(R.string.recording_hint_failed);
        }
        ActionLogger.getInstance(activity).logVoiceRecordFail(TimeUtil.now());
    }

    @Override
    public final void onSuccess(Object... params) {
        // Expects params[0] to be a String file name and params[1] to be an Integer time. Other
        // types fail the cast here.
        final String fileName = (String) params[0];
        final int time = (Integer) params[1];
        activity.setRecordedVoice(fileName, time);
    }

}
