/*
 * Starts the system picker for external images under request code 1, which
 * BeautyHunting.onActivityResult turns into a file path for the filters or avatar preview.
 */
package com.baidu.beautyhunting;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/** The photo source's album row: picks a picture for request 1. */
final class AlbumPickListener implements View.OnClickListener {

    final BeautyHunting hunting;
    private final Dialog dialog;

    AlbumPickListener(BeautyHunting hunting, Dialog dialog) {
        this.hunting = hunting;
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Code 1 must match REQUEST_PHOTO_ALBUM, or the result skips albumPhotoPath and the upload
        // flow.
        hunting.startActivityForResult(intent, 1);
        dialog.dismiss();
    }
}
