/*
 * Uploads one in-memory batch of records through UploadJob. On failure it writes the batch to a
 * file if the network is gone, or waits and queues the same task again if the network is still
 * reachable. When the active flag is set, a successful upload records the activation time.
 */
package com.baidu.beautyhunting.stats;

import android.util.Log;

import com.baidu.beautyhunting.network.ReachabilityState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class BatchUploadTask extends UploadJob {

    private JSONArray logData;
    /**
     * True only for the activation batch built in logAppActive.
     */
    private boolean active = false;

    public BatchUploadTask(ActionLogger logger, JSONArray array, boolean flag) {
        super(logger);
        logData = array;
        active = flag;
    }

    @Override
    public final void onSuccess() {
        if(active){
            ActionLogger.saveActiveUploadTime(owner.context);
        }
    }

    @Override
    public final void attachLogData(JSONObject obj) {
        try {
            obj.put("logdata", logData);
        } catch (JSONException e) {
            Log.e(ActionLogger.TAG, "", e);
        }
    }

    @Override
    public void onFailure() {
        // When offline, the batch goes to disk for a later LogDirScanner pass, and the executor
        // stays stopped until connectivity returns.
        if (owner.networkSource.getReachability() == ReachabilityState.NotReachable) {
            owner.uploadLogs(logData);
            owner.shutdownExecutor();
        } else {
            // sleep and retry again
            try {
                // Sleeps 60000 ms on the single worker thread, so other queued jobs wait too; an
                // interrupt from shutdownNow ends the sleep early and the retry still goes ahead.
                Thread.sleep(owner.retryDelay);
            } catch (InterruptedException ignored) {
            }

            owner.ensureExecutor();
            owner.submitRunnable(this);
        }
    }
}
