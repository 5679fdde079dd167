/*
 * Receives filter results on the main thread and drives MotuActivity's screen. While filterPending
 * is false, each success moves filteredBitmap into previewBitmaps and builds the next thumbnail,
 * and the first failure ends the build phase with the items added so far. Afterwards it hides the
 * loading dialog and handles the codes: 0 shows the result, 1 offers a save dialog, 2 saves at
 * once through confirm, 3 shows a toast; it then recycles tempBitmap.
 */
package com.baidu.beautyhunting.media;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.util.CommonUtils;
import com.baidu.beautyhunting.util.ToastQueue;
import com.baidu.beautyhunting.widget.DialogBuilder;

final class MotuHandler extends Handler {
    final MotuActivity activity;

    MotuHandler(final MotuActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public final void handleMessage(final Message message) {
        final boolean success = message.what == 0;
        if (activity.filterPending) {
            activity.setLoadingVisible(false);
            switch (message.what) {
                case 0:
                    // Equal indices mean the run came from the skin toggle, since a strip tap only
                    // starts a filter when the indices differ.
                    if (activity.currentFilter == activity.selectedFilter) {
                        // With skin on, the new image is set under the mask view, which then fades
                        // out over 1000 ms; the animation and its listener are built once and
                        // reused.
                        if (activity.skinToggle.isChecked()) {
                            if (activity.fadeOutAnimation == null) {
                                activity.fadeOutAnimation = AnimationUtils.loadAnimation(
                                        activity, R.anim.fade_out);
                                activity.fadeOutAnimation.setDuration(1000);
                                activity.fadeOutAnimation.setAnimationListener(new MaskAnimationListener(activity));
                            }
                            activity.previewImage.setImageBitmap(activity.filteredBitmap);
                            activity.maskView.setVisibility(View.VISIBLE);
                            activity.runOnUiThread(new StartMaskAnimationRunnable(activity));
                        } else {
                            activity.currentFilter = activity.selectedFilter;
                            if (activity.filteredBitmap == null) {
                                activity.previewImage.setImageBitmap(activity.rawBitmap);
                            } else {
                                activity.previewImage.setImageBitmap(activity.filteredBitmap);
                            }
                        }
                    } else {
                        ((ViewGroup) activity.previewContainer.getChildAt(activity.currentFilter))
                                .getChildAt(0)
                                .setBackgroundColor(Color.TRANSPARENT);
                        // The old item's border is cleared before currentFilter changes and the
                        // new item's border is set after, so each getChildAt call reads the right
                        // index.
                        activity.currentFilter = activity.selectedFilter;
                        ((ViewGroup) activity.previewContainer.getChildAt(activity.currentFilter))
                                .getChildAt(0)
                                .setBackgroundResource(R.drawable.filter_border);
                        // A null result, from restore without skin, shows the unfiltered photo.
                        if (activity.filteredBitmap == null) {
                            activity.previewImage.setImageBitmap(activity.rawBitmap);
                        } else {
                            activity.previewImage.setImageBitmap(activity.filteredBitmap);
                        }
                    }
                    break;
                case 1:
                    // Out of memory: the confirm button saves the image as it is now through
                    // RetryClickListener.
                    new DialogBuilder(activity).setMessage(R.string.motu_memo_failure)
                            .setPositiveButton(R.string.confirm, new RetryClickListener(this))
                            .setNegativeButton(R.string.cancel, null).build().show();
                    break;
                case 2:
                    activity.confirm(null);
                    break;
                case 3:
                    ToastQueue.showToast(R.string.filter_fail);
                    break;
            }
            // Recycled after every message in this phase, so a bitmap replaced by a restore is
            // freed only after its replacement is on screen; nulling it prevents a second recycle.
            CommonUtils.recycleBitmap(activity.tempBitmap);
            activity.tempBitmap = null;
        } else {
            // A failure while building thumbnails ends the build phase; tags after the last added
            // item get no strip entry.
            if (!success) {
                activity.filterPending = true;
                activity.setLoadingVisible(false);
            } else {
                activity.previewBitmaps.add(activity.filteredBitmap);
                // Cleared so the thumbnail belongs only to previewBitmaps; otherwise confirm would
                // save the last thumbnail instead of rawBitmap.
                activity.filteredBitmap = null;
                activity.addFilterItem();
            }
        }
    }

}
