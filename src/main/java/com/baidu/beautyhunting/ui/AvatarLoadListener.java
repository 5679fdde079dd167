/*
 * Image-loading callback for the menu avatar, created with the URL it stands for. When loading
 * completes it draws the bitmap, passed through BitmapUtil.toCircle at 35 dp, into the fragment's
 * avatar view over a default head background, and records that URL as the fragment's last avatar.
 * On failure it hands the failed URI and a fixed key to ImageUrlCache.replaceUrl; start and cancel
 * do nothing.
 */
package com.baidu.beautyhunting.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.ImageUrlCache;
import com.baidu.beautyhunting.util.BitmapUtil;
import com.baidu.beautyhunting.util.CommonUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class AvatarLoadListener implements ImageLoadingListener {
    final MenuFragment fragment;

    AvatarLoadListener(MenuFragment fragment, String imageUrl) {
        this.fragment = fragment;
        avatarUrl = imageUrl;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // The fragment's beautyHunting supplies both the Context for the dp conversion and the
        // resources, so nothing is touched while it is null.
        if (fragment.beautyHunting != null) {
            fragment.lastAvatarUrl = avatarUrl;
            fragment.avatarView.setImageBitmap(BitmapUtil.toCircle(bitmap, CommonUtils.dpToPx(fragment.beautyHunting, 35.0F)));
            fragment.avatarView.setBackgroundDrawable(fragment.beautyHunting.getResources()
                    .getDrawable(R.drawable.menu_default_head_bg));
        }
    }
    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingFailed(String s, View view, FailReason d) {
        ImageUrlCache.getInstance().replaceUrl(s, "selftimerandroid_head");
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }

    private final String avatarUrl;
}
