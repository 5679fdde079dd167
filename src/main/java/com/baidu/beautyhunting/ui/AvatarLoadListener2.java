/*
 * Receives image-loader callbacks for one recommendation cell. When a load succeeds, it reshapes
 * the bitmap with BitmapUtil.toCircle and puts it into the avatar view it was built with. When a
 * load fails, it hands the failed URL and a fixed replacement name to the shared ImageUrlCache.
 */
package com.baidu.beautyhunting.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.baidu.beautyhunting.model.ImageUrlCache;
import com.baidu.beautyhunting.util.BitmapUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class AvatarLoadListener2 implements ImageLoadingListener {

    final SearchFragment fragment;

    private ImageView avatar;

    public AvatarLoadListener2(SearchFragment fragment, ImageView view) {
        this.fragment = fragment;
        this.avatar = view;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // Only the avatar given at construction is updated, not the callback's view argument, and
        // a null bitmap leaves the view as it was. With an itemWidth of 340 the size passed to
        // toCircle is 170.
        if (avatar != null && bitmap != null) {
            Bitmap reshape = BitmapUtil.toCircle(bitmap, fragment.itemWidth / 2);

            avatar.setImageBitmap(reshape);
        }
    }

    @Override
    public final void onLoadingFailed(String url, View view, FailReason reason) {
        ImageUrlCache.getInstance().replaceUrl(url,
                "selftimerandroid_head");
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {

    }
}
