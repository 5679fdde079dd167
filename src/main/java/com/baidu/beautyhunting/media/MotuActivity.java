/*
 * Photo beautifying screen: decodes the photo given as "photo_url" at screen width, rotates it by
 * its EXIF orientation, then builds a strip of filter thumbnails one at a time before the user can
 * pick a filter and toggle the skin filter. Each filter run goes through FilterExecutor to a
 * background FilterRunnable, which writes filteredBitmap and messages MotuHandler. Until
 * filterPending is set, the handler appends a thumbnail and calls addFilterItem again; afterwards
 * it updates the large preview. confirm() writes the chosen bitmap to a temporary JPEG and then
 * either returns its path (upload_type 3) or opens ImagePreviewActivity, whose result is passed
 * on; releaseBitmaps recycles the bitmaps on confirm and on destroy.
 */
package com.baidu.beautyhunting.media;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.beautyhunting.AppUrls;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.LoginEntryActivity;
import com.baidu.beautyhunting.ProgressDialog2;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.util.BitmapUtil;
import com.baidu.beautyhunting.util.CommonUtils;
import com.baidu.beautyhunting.util.ToastQueue;
import com.baidu.beautyhunting.widget.DialogBuilder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

/**
 * 美颜Activity
 */
public class MotuActivity extends Activity implements View.OnClickListener {

    public static final String TAG = MotuActivity.class.getSimpleName();

    ImageView previewImage, maskView;
    LinearLayout previewContainer;
    CheckedTextView skinToggle;

    /**
     * rawBitmap is the decoded, rotated photo; filteredBitmap is the last filter output, with null
     * meaning no filter is applied; tempBitmap holds a replaced output until the handler recycles
     * it.
     */
    Bitmap rawBitmap, filteredBitmap, tempBitmap;
    Animation fadeOutAnimation;
    ExecutorService executor;
    /**
     * Created during field initialization, so it is bound to the thread that constructs the
     * activity, the main thread, and background FilterRunnables send their result codes to it.
     */
    Handler handler = new MotuHandler(this);
    /**
     * Index i holds the thumbnail for filterTags[i]: index 0 is the rounded original and each
     * later entry is a filter applied to it.
     */
    ArrayList<Bitmap> previewBitmaps = new ArrayList<Bitmap>();
    private String[] filterTags;
    private String[] filterNames;

    /**
     * selectedFilter is the tapped strip index and currentFilter the index whose result is shown;
     * they differ while a tapped filter is running.
     */
    int selectedFilter = 0, currentFilter = 0;
    /**
     * False while thumbnails are built; once true, FilterRunnable filters rawBitmap and
     * MotuHandler updates the large preview instead of the strip.
     */
    boolean filterPending = false;

    private static final String tempPath = AppUrls.imageBaseUrl + "motu.tmp";
    private ProgressDialog2 loadingDialog;

    /**
     * 增加效果图
     */
    final void addFilterItem() {
        // The child count equals the number of items already added, so it is also the index of the
        // thumbnail just put into previewBitmaps.
        final int index = previewContainer.getChildCount();
        final ViewGroup previewItem = (ViewGroup) LayoutInflater.from(MotuActivity.this).inflate(
                R.layout.motu_item, null);
        ((ImageView) previewItem.findViewById(R.id.filter_item_image)).setImageBitmap(previewBitmaps.get(index));
        ((TextView) previewItem.findViewById(R.id.filter_item_text)).setText(filterNames[index]);
        // The original image is selected at start, so only the first item gets the border.
        if (index == 0) {
            previewItem.getChildAt(0).setBackgroundResource(R.drawable.filter_border);
        } else {
            previewItem.getChildAt(0).setBackgroundColor(Color.TRANSPARENT);
        }
        previewItem.setOnClickListener(MotuActivity.this);
        int width = CommonUtils.dpToPx(this, 73.0F);
        // Example with five tags: items 0 to 3 each start the filter for the next tag, and item 4
        // is added 15 dp narrower and ends the build phase.
        if (index < filterTags.length - 1) {
            previewContainer.addView(previewItem, width, width);
            // 执行预览filter效果
            new FilterExecutor(this, (byte) 0).applyFilter(filterTags[index + 1]);
        } else {
            // 最后一条记录
            previewContainer.addView(previewItem, width - CommonUtils.dpToPx(this, 15.0F), width);
            // From here on, strip taps and the skin toggle filter the full photo.
            filterPending = true;
            setLoadingVisible(false);
        }
    }

    public void cancel(View view) {
        // upload_type defaults to 1, and only 3 selects the alternate exit message.
        int cancelTip = getIntent().getIntExtra("upload_type", 1) == 3 ? R.string.motu_exit_1
                : R.string.motu_exit;
        new DialogBuilder(this).setMessage(cancelTip).setPositiveButton(R.string.confirm,
                new CancelClickListener(MotuActivity.this)).setNegativeButton(R.string.cancel,
                null).build().show();
    }

    /**
     * 保存文件操作并关闭当前界面
     */
    public void confirm(View view) {
        // The view is null when confirm is called from code; a tapped button stays disabled for
        // 500 ms to block repeated saves.
        if (view != null) {
            view.setEnabled(false);
            new Handler().postDelayed(new EnableViewRunnable(MotuActivity.this, view), 500L);
        }
        // 存储处理好的图片
        if (filteredBitmap != null) {
            // filteredBitmap is null when no filter or skin result is applied, so the unfiltered
            // photo is saved.
            BitmapUtil.saveCompressedJpeg(filteredBitmap, tempPath);
        } else {
            BitmapUtil.saveCompressedJpeg(rawBitmap, tempPath);
        }
        final File file = new File(tempPath);
        // A missing or empty file counts as a failed save: only a toast is shown and the bitmaps
        // stay, so the user can try again.
        if (file.exists() && file.length() != 0) {
            // Bitmaps are recycled after a successful save, so editing cannot continue after confirm.
            releaseBitmaps();
            if (getIntent().getIntExtra("upload_type", 1) == 3) {
                // 返回图片路径给调用方
                final Intent intent = new Intent();
                intent.putExtra("photoPath", tempPath);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                Intent intent = new Intent(this, ImagePreviewActivity.class);
                // 发送所有传递数据至ImagePreviewActivity
                intent.putExtras(getIntent().getExtras());
                intent.putExtra("photo_url", tempPath);
                startActivityForResult(intent, 1);
            }
            // The event label is "1" or "0" for the skin toggle followed by the shown filter's
            // name, e.g. "1" plus filterNames[2] with skin on and the third filter selected.
            String skinChecked = (skinToggle != null && skinToggle.isChecked()) ? "1"
                    : "0";
            com.baidu.mobstat.b_2.b(this, "motu",
                    new StringBuilder(String.valueOf(skinChecked)).append(
                            filterNames[currentFilter]).toString());
        } else {
            ToastQueue.showToast(R.string.photo_save_fail);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 is ImagePreviewActivity; its result code and data go straight back to this
        // screen's caller.
        if (requestCode == 1) {
            setResult(resultCode, data);
            finish();
            return;
        }
        // Request 0 is the login screen; any result other than OK closes this screen.
        if (requestCode == 0) {
            if (resultCode != RESULT_OK) {
                finish();
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same exit confirmation as the cancel button.
        cancel(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filter_item:
                // Strip items are added in filterTags order, so the child index is also the tag
                // index; tapping the item already shown starts nothing.
                selectedFilter = previewContainer.indexOfChild(v);
                if (selectedFilter != currentFilter) {
                    setLoadingVisible(true);
                    new FilterExecutor(this, (byte) 0).applyFilter(filterTags[selectedFilter]);
                }
                break;
            case R.id.filter_skin_button:
                setLoadingVisible(true);
                // The toggle flips before the run is queued, so FilterRunnable reads the new state
                // and reapplies the current tag with or without the skin step.
                skinToggle.toggle();
                new FilterExecutor(this, (byte) 0).applyFilter(filterTags[currentFilter]);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a valid identity the login screen opens as request 0, while setup below still
        // runs underneath it.
        if (!IdentityManager.getInstance(this).isValid()) {
            startActivityForResult(new Intent(this, LoginEntryActivity.class), 0);
        }
        setContentView(R.layout.motu_activity);
        previewImage = (ImageView) findViewById(R.id.filter_image);
        maskView = (ImageView) findViewById(R.id.filter_mask);
        previewContainer = (LinearLayout) findViewById(R.id.filter_preview);
        skinToggle = (CheckedTextView) findViewById(R.id.filter_skin_button);
        skinToggle.setOnClickListener(this);
        // rawBitmap is still null here, so this clears the preview until the decode below
        // succeeds.
        previewImage.setImageBitmap(rawBitmap);
        setLoadingVisible(true);
        final String filePath = getIntent().getStringExtra("photo_url");
        int rotation;
        try {
            // An unreadable EXIF block counts as normal orientation.
            final ExifInterface exif = new ExifInterface(filePath);
            rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException ex) {
            rotation = ExifInterface.ORIENTATION_NORMAL;
        }

        Bitmap bitmap = null;
        final int screenWidth = getResources().getDisplayMetrics().widthPixels;
        bitmap = BitmapUtil.decodeScaledBitmap(filePath, screenWidth);
        Matrix rotateMatrix = new Matrix();
        // A failed decode finishes here, and since rawBitmap stays null the branch below also
        // shows the out-of-memory toast.
        if (bitmap == null) {
            finish();
        } else {
            boolean outOfMemory = false;
            // Only the 90, 180 and 270 values set a rotation; other orientation values leave 0
            // degrees.
            if (rotation != ExifInterface.ORIENTATION_NORMAL) {
                int orientationDegrees = 0;
                if (rotation == ExifInterface.ORIENTATION_ROTATE_90) {
                    orientationDegrees = 90;
                } else if (rotation == ExifInterface.ORIENTATION_ROTATE_180) {
                    orientationDegrees = 180;
                } else if (rotation == ExifInterface.ORIENTATION_ROTATE_270) {
                    orientationDegrees = 270;
                }
                rotateMatrix.setRotate(orientationDegrees);
                try {
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                            bitmap.getHeight(), rotateMatrix, true);
                } catch (OutOfMemoryError e) {
                    // After an out-of-memory rotation rawBitmap stays null, so the check below
                    // also toasts and finishes.
                    Log.e(TAG, "OOM" + this, e);
                    ToastQueue.showToast(R.string.out_of_memory);
                    finish();
                    outOfMemory = true;
                }
            }
            if (!outOfMemory) {
                rawBitmap = bitmap;
                previewImage.setImageBitmap(rawBitmap);
            }
        }

        if (rawBitmap != null) {
            setLoadingVisible(true);
            filterPending = false;
            // 初始化filter变量
            filterTags = getResources().getStringArray(R.array.filer_label);
            filterNames = getResources().getStringArray(R.array.filter_display_name);
            // The 55 dp thumbnail with 4 dp corners becomes previewBitmaps[0], the source for
            // every preview filter.
            previewBitmaps.add(BitmapUtil.toRoundedCorners(rawBitmap,
                    CommonUtils.dpToPx(this, 55.0F),
                    CommonUtils.dpToPx(this, 4.0F)));
            // The result stays canceled unless confirm or the forwarded preview result replaces
            // it.
            setResult(RESULT_CANCELED);
            try {
                // Without the native library the photo is saved unfiltered right away, and no
                // preview filter starts on the bitmaps that confirm recycles.
                System.loadLibrary("mtprocessor-jni");
                // execute preview filter
                addFilterItem();
            } catch (UnsatisfiedLinkError e) {
                // 加载出错则直接保存
                confirm(null);
            }
        } else {
            ToastQueue.showToast(R.string.out_of_memory);
            finish();
        }
    }

    final void setLoadingVisible(boolean isVisble) {
        // The dialog is created once and then only shown or dismissed when its state changes, so
        // repeated calls do not stack.
        if (loadingDialog == null) {
            loadingDialog = ProgressDialog2.create(MotuActivity.this);
        }
        if (isVisble) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } else {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        setLoadingVisible(false);
        loadingDialog = null;
        if (executor != null) {
            // shutdownNow drops queued filter runs and interrupts the running one; the field is
            // cleared so a later applyFilter would create a new executor.
            executor.shutdownNow();
            executor = null;
        }
        super.onDestroy();
        // Bitmaps are recycled only after the executor is shut down and the views are detached.
        releaseBitmaps();
        // The temporary JPEG is removed on destroy unless its path is handed back to the caller.
        File file = new File(tempPath);
        if (file.exists() && getIntent().getIntExtra("upload_type", 1) != 3) {
            file.delete();
        }
    }

    private void releaseBitmaps() {
        if (previewContainer != null) {
            // 先移除预览视图，再回收位图
            previewContainer.removeAllViews();
            // Clearing the large preview keeps recycled rawBitmap or filteredBitmap from being
            // drawn.
            previewImage.setImageBitmap(null);
        }
        CommonUtils.recycleBitmap(rawBitmap);
        CommonUtils.recycleBitmap(filteredBitmap);
        // 移除预览缩略图
        while (!previewBitmaps.isEmpty()) {
            // Emptying the list makes any FilterRunnable that still runs report code 3 instead of
            // reading recycled thumbnails.
            CommonUtils.recycleBitmap(previewBitmaps.remove(0));
        }
    }
}
