package com.baidu.beautyhunting.media;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.util.BitmapUtil;
import com.baidu.beautyhunting.util.ToastQueue;

/**
 * The avatar crop screen. Extras: raw (the picture's path), output (the Uri to write to),
 * aspectX/aspectY, outputX/outputY, and optionally circleCrop, scale, scaleUpIfNeeded,
 * noFaceDetection and return-data. A crop box is placed on the face found, or in the middle.
 */
public class CropImage extends Activity {
    final Handler handler = new Handler();
    ContentResolver contentResolver;
    Bitmap.CompressFormat outputFormat = Bitmap.CompressFormat.JPEG;
    Uri saveUri;
    boolean circleCrop;
    boolean doFaceDetection = true;
    boolean multipleFaces;
    boolean saving;
    boolean scale;
    boolean scaleUp = true;
    int aspectX;
    int aspectY;
    int outputX;
    int outputY;
    Bitmap bitmap;
    Bitmap croppedImage;
    CropImageView imageView;
    CropHighlightView crop;
    ProgressDialog progressDialog;
    final Runnable faceDetectTask = new FaceDetectTask(this);
    private View saveButton;

    /** Clears what lies outside the clip, so a circle crop keeps transparent corners. */
    static void clearOutside(int width, int height, Canvas canvas) {
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cropimage);
        contentResolver = getContentResolver();
        imageView = (CropImageView) findViewById(R.id.image);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            circleCrop = "circle".equals(extras.getString("circleCrop"));
            saveUri = (Uri) extras.getParcelable("output");
            if ("png".equalsIgnoreCase(extras.getString("outputFormat"))) {
                outputFormat = Bitmap.CompressFormat.PNG;
            }
            aspectX = extras.getInt("aspectX");
            aspectY = extras.getInt("aspectY");
            outputX = extras.getInt("outputX");
            outputY = extras.getInt("outputY");
            scale = extras.getBoolean("scale", true);
            scaleUp = extras.getBoolean("scaleUpIfNeeded", true);
            doFaceDetection = !extras.getBoolean("noFaceDetection", false);
            bitmap = (Bitmap) extras.getParcelable("data");
            String rawPath = extras.getString("raw");
            if (bitmap == null && rawPath != null) {
                bitmap = BitmapUtil.decodeScaledBitmap(rawPath,
                        getResources().getDisplayMetrics().widthPixels);
            }
        }
        if (bitmap == null) {
            ToastQueue.showToast(R.string.img_load_fail);
            finish();
            return;
        }

        findViewById(R.id.discard).setOnClickListener(new CancelClickListener2(this));
        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(new SaveClickListener(this));
        // Saving waits for the crop box, which face detection places.
        saveButton.setEnabled(false);
        handler.post(new BitmapLoader(this));
    }

    /** Called on the UI thread once the crop boxes are placed. */
    final void onFacesDetected() {
        saveButton.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
