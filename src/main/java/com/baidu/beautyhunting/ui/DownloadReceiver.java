/*
 * Mirrors download broadcasts for the game shown in GameDetailFragment in its views. A broadcast
 * is used only when the fragment has details with a non-empty download URL and f.a of that URL
 * equals the intent's download id extra. Progress broadcasts set the bar and percent text. The
 * finish broadcast hides the progress layout, resets it to 0%, shows the button, and sets
 * installReady and the label from the result.
 */
package com.baidu.beautyhunting.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.util.StringHelper;

final class DownloadReceiver extends BroadcastReceiver {
    final GameDetailFragment owner;

    DownloadReceiver(final GameDetailFragment gameDetailFragment) {
        owner = gameDetailFragment;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // A missing id extra reads as 0, so such an intent matches only a URL whose f.a value is
        // 0.
        if (owner.gameDetails != null && !StringHelper.isEmpty(owner.gameDetails.getDownloadUrl()) && com.baidu.vslib.download.f.a(owner.gameDetails.getDownloadUrl()) == intent.getIntExtra("com.baidu.vslib.download.intent_extra.downloadInfo_id", 0)) {
            if (intent.getAction().equals("com.baidu.vslib.download.download_dialog.update_dialog_progressbar")) {
                // Progress is ignored while the layout is hidden, for example before a download
                // was started from this screen.
                if (owner.downloadProgressBar != null && owner.downloadProgressLayout.getVisibility() == View.VISIBLE) {
                    final int intExtra = intent.getIntExtra("com.baidu.vslib.download.intent_extra.percent", 0);
                    // A percent of -1 is skipped and leaves the last shown value; a missing extra
                    // reads as 0.
                    if (intExtra != -1) {
                        owner.downloadProgressBar.setProgress(intExtra);
                        owner.downloadRateView.setText(new StringBuilder(String.valueOf(intExtra)).append("%").toString());
                    }
                }
            } else if (intent.getAction().equals("com.baidu.vslib.download.download_dialog.finish_dialog") && owner.downloadProgressBar != null) {
                owner.downloadProgressLayout.setVisibility(View.GONE);
                owner.downloadButton.setVisibility(View.VISIBLE);
                owner.downloadProgressBar.setProgress(0);
                owner.downloadRateView.setText("0%");
                // A missing result extra counts as failure, so the download label with the size
                // comes back.
                if (intent.getBooleanExtra("com.baidu.vslib.download.intent_extra.download_finish_result", false)) {
                    owner.installReady = true;
                    owner.downloadButtonText.setText(owner.context.getResources().getString(R.string.install_game_button));
                } else {
                    owner.installReady = false;
                    owner.downloadButtonText.setText(owner.context.getResources().getString(R.string.download_game_button, owner.gameDetails.getSize()));
                }
            }
        }
    }
}
