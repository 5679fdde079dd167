/*
 * Receives the game detail response for GameDetailFragment and fills its text, icon and screenshot
 * grid. It then picks the first state of the download area. A running download task shows the
 * progress layout at its current percent. Otherwise an installed package gets the open label, and
 * a saved package file is handed to ApkVerifyTask while the checking view shows. Anything else
 * gets the download label with the size. onComplete removes dialog 0 when the activity is a
 * BeautyHunting.
 */
package com.baidu.beautyhunting.ui;

import android.app.Activity;
import android.view.View;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.update.AdDownloadManager;
import com.baidu.beautyhunting.model.json.JSONBase;
import com.baidu.beautyhunting.model.json.JSONGameDetails;
import com.baidu.beautyhunting.api.ApiCallback;
import com.baidu.beautyhunting.util.CommonUtils;
import com.baidu.beautyhunting.widget.ImageGridAdapter;

import java.io.File;

final class GameDetailCallback implements ApiCallback {
    final GameDetailFragment owner;

    GameDetailCallback(final GameDetailFragment gameDetailFragment) {
        owner = gameDetailFragment;
    }

    /**
     * Same naming rule as DownloadClickRunnable, so the file checked here is the one the click
     * installs; it gives null when the name holds a path separator.
     */
    private static File apkFileFor(final String name) {
        final String apkName = new StringBuilder(String.valueOf(name)).append(".apk").toString();
        final File file = new File(AdDownloadManager.AD_DIR, apkName);
        return apkName.equals(file.getName()) ? file : null;
    }

    @Override
    public boolean checkStatus(JSONBase data) {
        return false;
    }

    @Override
    public void onComplete() {
        final Activity activity = owner.getActivity();
        if (activity != null && activity instanceof BeautyHunting) {
            activity.removeDialog(0);
        }
    }

    @Override
    public void onResult(final Object o) {
        // Any other result, including null, leaves gameDetails and every view unchanged.
        if (o != null && o instanceof JSONGameDetails) {
            // Stored before the views are filled; the click handler, receiver and verify task all
            // read it from the fragment.
            owner.gameDetails = (JSONGameDetails) o;
            owner.versionView.setText(owner.context.getResources().getString(R.string.game_version, new Object[] {
                    owner.gameDetails.getVersion()
            }));
            owner.typeView.setText(owner.context.getResources().getString(R.string.game_type, new Object[] {
                    owner.gameDetails.getType()
            }));
            owner.languageView.setText(owner.context.getResources().getString(R.string.game_language, new Object[] {
                    owner.gameDetails.getLanguage()
            }));
            owner.sizeView.setText(owner.context.getResources().getString(R.string.game_size, new Object[] {
                    owner.gameDetails.getSize()
            }));
            owner.nameView.setText(owner.gameDetails.getName());
            owner.contentView.setText(owner.gameDetails.getContent());
            owner.imageLoader2.displayImage(owner.gameDetails.getIconUrl(), owner.iconView, owner.displayOptions, null);
            final int size = owner.gameDetails.getImageList().size();
            // With no screenshots the whole image list section is hidden instead of showing an
            // empty grid.
            if (size != 0) {
                owner.imageGrid.setAdapter(new ImageGridAdapter(owner.context, owner.gameDetails.getImageList(), size, owner.imageGrid));
            } else {
                owner.rootContainer.findViewById(R.id.game_content_image_list).setVisibility(View.GONE);
            }
            // The task check comes first, so a running download wins over an installed package or
            // a saved file.
            if (AdDownloadManager.getInstance(owner.context).findTask(owner.gameDetails.getDownloadUrl()) != null) {
                owner.downloadProgressLayout.setVisibility(View.VISIBLE);
                owner.downloadButton.setVisibility(View.GONE);
                // The percent shown is a snapshot; later values arrive through DownloadReceiver
                // broadcasts.
                final int progress = AdDownloadManager.getInstance(owner.context).findTask(owner.gameDetails.getDownloadUrl()).getProgress();
                owner.downloadProgressBar.setProgress(progress);
                owner.downloadRateView.setText(new StringBuilder(String.valueOf(progress)).append("%").toString());
            } else {
                final File file = apkFileFor(owner.gameDetails.getName());
                // The installed check comes before the file check, so a leftover package of an
                // installed game is not verified.
                if (CommonUtils.isPackageInstalled(owner.context, owner.gameDetails.getPackageName())) {
                    owner.downloadButtonText.setText(owner.context.getResources().getString(R.string.open_game_button));
                } else if (file != null && file.exists()) {
                    // The button stays hidden until ButtonUpdateRunnable shows it after the digest
                    // check.
                    owner.checkingView.setVisibility(View.VISIBLE);
                    owner.downloadButton.setVisibility(View.GONE);
                    new ApkVerifyTask(this, file).executeTask();
                } else {
                    owner.downloadButtonText.setText(owner.context.getResources().getString(R.string.download_game_button, owner.gameDetails.getSize()));
                }
            }
        }
    }
}
