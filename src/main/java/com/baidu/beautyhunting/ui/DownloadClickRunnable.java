/*
 * Decides what the game detail download button does, in order. An installed package is launched. A
 * saved package file is opened in the installer once installReady is set and the file exists.
 * Otherwise, if c.b on the activity returns true, a download starts through AdDownloadManager; if
 * not, c.a is called on the activity.
 */
package com.baidu.beautyhunting.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.baidu.beautyhunting.update.AdDownloadManager;
import com.baidu.beautyhunting.util.CommonUtils;

import java.io.File;

final class DownloadClickRunnable implements Runnable {
    final GameDetailFragment owner;

    DownloadClickRunnable(final GameDetailFragment gameDetailFragment) {
        owner = gameDetailFragment;
    }

    private static File apkFileFor(final String name) {
        final String apkName = new StringBuilder(String.valueOf(name)).append(".apk").toString();
        final File file = new File(AdDownloadManager.AD_DIR, apkName);
        // Gives null when the name would not stay a single file name. For example, "a/b" gives
        // "a/b.apk", whose getName is "b.apk", so no file is used.
        return apkName.equals(file.getName()) ? file : null;
    }

    @Override
    public void run() {
        if (CommonUtils.isPackageInstalled(owner.context, owner.gameDetails.getPackageName())) {
            owner.launchIntent(owner.context.getApplicationContext().getPackageManager().getLaunchIntentForPackage(owner.gameDetails.getPackageName()));
            return;
        }
        final File file = apkFileFor(owner.gameDetails.getName());
        // installReady alone is not enough; the file must still exist, since ApkVerifyTask deletes
        // packages whose digest fails.
        if (owner.installReady && file != null && file.exists()) {
            final Uri fromFile = Uri.fromFile(file);
            final Intent intent = new Intent("android.intent.action.VIEW");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(fromFile, "application/vnd.android.package-archive");
            owner.context.startActivity(intent);
            return;
        }
        if (com.baidu.vslib.d.c.b(owner.getActivity())) {
            // Shows the progress layout before starting, because DownloadReceiver updates progress
            // only while that layout is visible.
            owner.downloadProgressLayout.setVisibility(View.VISIBLE);
            owner.downloadButton.setVisibility(View.GONE);
            AdDownloadManager.getInstance(owner.context).startDownload(owner.gameDetails.getId(), owner.gameDetails.getName(), owner.gameDetails.getDownloadUrl());
            return;
        }
        com.baidu.vslib.d.c.a(owner.getActivity());
    }
}
