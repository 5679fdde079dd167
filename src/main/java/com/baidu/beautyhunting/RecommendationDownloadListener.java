package com.baidu.beautyhunting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download link of the recommendation page (an app package) to the system, which opens it
 * in the browser or the download manager. Without any app for it, nothing happens.
 */
final class RecommendationDownloadListener implements DownloadListener {

    final RecommendationActivity activity;

    RecommendationDownloadListener(RecommendationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition,
            String mimetype, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no browser or download app on the device
        }
    }
}
