/*
 * When the user chooses to upload directly after a failed recording, the listener checks
 * connectivity through the shared monitor. If online, it submits the upload; if offline, it shows
 * a no-network toast.
 */
package com.baidu.beautyhunting.media;

import android.content.DialogInterface;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.network.ConnectivityMonitor;
import com.baidu.beautyhunting.util.ToastQueue;

final class UploadClickListener implements DialogInterface.OnClickListener {

    final RecordFailureCallback callback;

    UploadClickListener(RecordFailureCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final ConnectivityMonitor monitor = ConnectivityMonitor.getInstance(callback.activity);
        if (monitor.isOnline()) {
            callback.activity.submitUpload();
        } else {
            ToastQueue.showToast(R.string.upload_no_network);
        }
    }

}
