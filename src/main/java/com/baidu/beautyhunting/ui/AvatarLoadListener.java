package com.baidu.beautyhunting.ui;

import android.graphics.Bitmap;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.ImageUrlCache;
import com.baidu.beautyhunting.util.BitmapUtil;
import com.baidu.beautyhunting.util.CommonUtils;

final class AvatarLoadListener implements com.b.a.b.a.c {
    final MenuFragment fragment;

    AvatarLoadListener(MenuFragment fragment, String imageUrl) {
        this.fragment = fragment;
        avatarUrl = imageUrl;
    }

    @Override
    public final void a(Bitmap bitmap) {
        if (fragment.beautyHunting != null) {
            fragment.lastAvatarUrl = avatarUrl;
            fragment.avatarView.setImageBitmap(BitmapUtil.toCircle(bitmap, CommonUtils.dpToPx(fragment.beautyHunting, 35.0F)));
            fragment.avatarView.setBackgroundDrawable(fragment.beautyHunting.getResources()
                    .getDrawable(R.drawable.menu_default_head_bg));
        }
    }
    @Override
    public final void a() {
    }

    @Override
    public final void a(com.b.a.b.a.a_2 d, String s) {
        ImageUrlCache.getInstance().cacheUrl(s, "selftimerandroid_head");
    }

    @Override
    public final void b() {
    }

    private final String avatarUrl;
}
