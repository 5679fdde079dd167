/*
 * Applies the label chosen by ApkVerifyTask to the download button text, hides the checking view
 * and shows the download button. Each step is skipped while its view is still null.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

final class ButtonUpdateRunnable implements Runnable {
    final ApkVerifyTask task;
    private final String label;

    ButtonUpdateRunnable(final ApkVerifyTask apkVerifyTask, final String downloadGameText) {
        task = apkVerifyTask;
        label = downloadGameText;
    }

    @Override
    public void run() {
        if (task.owner.owner.downloadButtonText != null) {
            task.owner.owner.downloadButtonText.setText(label);
        }
        if (task.owner.owner.checkingView != null) {
            task.owner.owner.checkingView.setVisibility(View.GONE);
        }
        if (task.owner.owner.downloadButton != null) {
            task.owner.owner.downloadButton.setVisibility(View.VISIBLE);
        }
    }
}
