/*
 * Click handler that launches the camera to save a photo as a new timestamp-named JPEG under
 * AppUrls.imageBaseUrl, then dismisses the dialog. If the directory neither exists nor can be
 * created, it shows an SD error toast and leaves the dialog open.
 */
package com.baidu.beautyhunting;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.baidu.beautyhunting.util.TimeUtil;
import com.baidu.beautyhunting.util.ToastQueue;

import java.io.File;

final class CameraCaptureListener implements View.OnClickListener {

    final BeautyHunting hunting;
    private final Dialog dialog;

    CameraCaptureListener(BeautyHunting hunting, Dialog dialog) {
        this.hunting = hunting;
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        File fileDir = new File(AppUrls.imageBaseUrl);
        if (fileDir.exists() || fileDir.mkdirs()) {
            final String filepath = AppUrls.imageBaseUrl + TimeUtil.getTimestamp() + ".jpg";
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filepath)));
            // The path is stored before the activity starts, so it is already set when the result
            // for request code 0 returns.
            BeautyHunting.setCameraPhotoPath(hunting, filepath);
            hunting.startActivityForResult(intent, 0);
            dialog.dismiss();
        } else {
            ToastQueue.showToast(R.string.sd_error);
        }
    }
}
