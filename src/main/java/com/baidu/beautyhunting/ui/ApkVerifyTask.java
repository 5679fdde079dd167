/*
 * Compares the saved game package's MD5 with the digest in the fragment's game details. A match
 * sets installReady and picks the install label. A mismatch deletes the file and picks the
 * download label with the size. Either way the label goes to c.a inside a ButtonUpdateRunnable,
 * which updates the button.
 */
package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.util.AsyncRunner;
import com.baidu.beautyhunting.util.CommonUtils;

import java.io.File;

final class ApkVerifyTask extends AsyncRunner {
    private final File apkFile;
    final GameDetailCallback owner;

    ApkVerifyTask(final GameDetailCallback gameDetailCallback, final File file) {
        owner = gameDetailCallback;
        apkFile = file;
    }

    @Override
    public void onBackground() {
        try {
            String downloadGameText;
            // The expected digest comes first in the comparison, so a null gameDetails throws and
            // ends up in the catch below.
            if (owner.owner.gameDetails.getMDFive().equals(CommonUtils.getFileMd5(apkFile))) {
                owner.owner.installReady = true;
                downloadGameText = owner.owner.context.getResources().getString(R.string.install_game_button);
            } else {
                downloadGameText = owner.owner.context.getResources().getString(R.string.download_game_button, owner.owner.gameDetails.getSize());
                apkFile.delete();
            }
            com.baidu.vslib.d.c.a(new ButtonUpdateRunnable(this, downloadGameText));
        } catch (Exception ex) {
            // Any exception clears installReady. The download label is restored only when details
            // exist; otherwise the checking view stays shown.
            owner.owner.installReady = false;
            if (owner.owner.gameDetails != null) {
                com.baidu.vslib.d.c.a(new ButtonUpdateRunnable(this, owner.owner.context.getResources().getString(R.string.download_game_button, owner.owner.gameDetails.getSize())));
            }
        }
    }
}
