/*
 * Applies one named filter on the executor thread and reports to the activity's handler with codes
 * 0 success, 1 out of memory, 2 library failure and 3 general failure. While filterPending is
 * false the input is the first preview thumbnail, used to build the strip; afterwards it is the
 * full rawBitmap. With the skin toggle checked, the skin filter runs first and the named filter
 * works on its output. The result goes into activity.filteredBitmap, which the handler reads after
 * the message arrives.
 */
package com.baidu.beautyhunting.media;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.baidu.beautyhunting.util.CommonUtils;

final class FilterRunnable implements Runnable {
    private final String filterTag;
    final FilterExecutor owner;

    FilterRunnable(final FilterExecutor filter, final String tag) {
        owner = filter;
        filterTag = tag;
    }

    @Override
    public final void run() {
        // The list is empty after the activity releases its bitmaps, so a late run ends with code
        // 3 instead of touching recycled thumbnails.
        if (owner.activity.previewBitmaps.isEmpty()) {
            owner.activity.handler.sendEmptyMessage(3); // FAILURE
            return;
        }
        // filterPending selects the full photo; otherwise index 0 is the rounded original
        // thumbnail that every preview filter starts from.
        final Bitmap rawBitmap = owner.activity.filterPending ? owner.activity.rawBitmap
                : owner.activity.previewBitmaps.get(0);
        // A source recycled by the activity ends with code 3 before any copy is attempted.
        if (rawBitmap.isRecycled()) {
            owner.activity.handler.sendEmptyMessage(3); // FAILURE
            return;
        }

        Bitmap bitmap1 = null;
        if (owner.activity.skinToggle.isChecked()) {
            try {
                // The skin filter gets a mutable copy, so this step leaves rawBitmap or the
                // thumbnail unchanged.
                final Bitmap copy = rawBitmap.copy(rawBitmap.getConfig(), true);
                final cn.jingling.lib.filters.k skinFilter = cn.jingling.lib.filters.e.a(owner.activity, "skin");
                bitmap1 = skinFilter.a(owner.activity, copy);
            } catch (OutOfMemoryError e) {
                owner.activity.handler.sendEmptyMessage(1); // MEMORY_FAILURE
                return;
            } catch (ExceptionInInitializerError e) {
                owner.activity.handler.sendEmptyMessage(2); // LIBRARY_FAILURE
                return;
            } catch (NoClassDefFoundError e) {
                owner.activity.handler.sendEmptyMessage(2); // LIBRARY_FAILURE
                return;
            } catch (UnsatisfiedLinkError e) {
                owner.activity.handler.sendEmptyMessage(2); // LIBRARY_FAILURE
                return;
            }
            if (bitmap1 == null) {
                owner.activity.handler.sendEmptyMessage(3); // FAILURE
                return;
            }
        }

        if (TextUtils.equals(filterTag, "custom_restore")) {
            // 恢复
            owner.activity.tempBitmap = owner.activity.filteredBitmap;
            if (owner.activity.skinToggle.isChecked()) {
                // 如果执行美白成功则保存的bitmap是美白，否则是原始图像
                owner.activity.filteredBitmap = bitmap1;
            } else {
                owner.activity.filteredBitmap = null;
            }
        } else {
            Bitmap tempFilteredBitmap = null;
            boolean filterExist = false;
            try {
                // This first lookup only tests whether the tag is known and whether the library
                // loads; an unknown tag leaves tempFilteredBitmap null and ends with code 3.
                final cn.jingling.lib.filters.k targetFilter = cn.jingling.lib.filters.e.a(owner.activity, filterTag);
                filterExist = targetFilter != null;
            } catch (ExceptionInInitializerError e) {
                owner.activity.handler.sendEmptyMessage(2); // LIBRARY_FAILURE
                return;
            } catch (NoClassDefFoundError e) {
                owner.activity.handler.sendEmptyMessage(2); // LIBRARY_FAILURE
                return;
            } catch (UnsatisfiedLinkError e) {
                owner.activity.handler.sendEmptyMessage(2); // LIBRARY_FAILURE
                return;
            }
            if (filterExist) {
                try {
                    // The named filter works on a fresh mutable copy of either the skin result or
                    // the source.
                    final Bitmap copy2 = owner.activity.skinToggle.isChecked() ? bitmap1
                            .copy(bitmap1.getConfig(), true) : rawBitmap.copy(
                            rawBitmap.getConfig(), true);
                    final cn.jingling.lib.filters.k targetFilter2 = cn.jingling.lib.filters.e.a(
                            owner.activity, filterTag);
                    tempFilteredBitmap = targetFilter2.a(owner.activity, copy2);
                } catch (OutOfMemoryError e) {
                    owner.activity.handler.sendEmptyMessage(1); // MEMORY_FAILURE
                    return;
                } catch (ExceptionInInitializerError e) {
                    owner.activity.handler.sendEmptyMessage(2); // LIBRARY_FAILURE
                    return;
                } catch (NoClassDefFoundError e) {
                    owner.activity.handler.sendEmptyMessage(2); // LIBRARY_FAILURE
                    return;
                } catch (UnsatisfiedLinkError e) {
                    owner.activity.handler.sendEmptyMessage(2); // LIBRARY_FAILURE
                    return;
                }
            }
            if (tempFilteredBitmap == null) {
                owner.activity.handler.sendEmptyMessage(3); // FAILURE
                return;
            }

            // The skin intermediate is recycled once the named filter has produced its own bitmap;
            // on the restore path it is kept instead, since it becomes filteredBitmap.
            owner.activity.filteredBitmap = tempFilteredBitmap;
            CommonUtils.recycleBitmap(bitmap1);
        }
        owner.activity.handler.sendEmptyMessage(0); // SUCCESS
    }
}
