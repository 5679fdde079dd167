package com.baidu.beautyhunting.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.baidu.beautyhunting.model.ImageUrlCache;
import com.baidu.beautyhunting.util.BitmapUtil;

/**
 * Sets loaded avatars on a grid cell.
 */
final class AvatarLoadListener2 implements com.b.a.b.a.c {

    final SearchFragment fragment;

    private ImageView avatar;

    public AvatarLoadListener2(SearchFragment fragment, ImageView view) {
        this.fragment = fragment;
        this.avatar = view;
    }

    @Override
    public final void a() {

    }

    @Override
    public final void a(Bitmap bitmap) {
        if (avatar != null && bitmap != null) {
            // Passes half the cell width, for example 170 for a 340 px cell.
            Bitmap reshape = BitmapUtil.toCircle(bitmap, fragment.itemWidth / 2);

            avatar.setImageBitmap(reshape);
        }
    }

    @Override
    public final void a(com.b.a.b.a.a_2 reason, String url) {
        // Records the URL under a fixed key string.
        ImageUrlCache.getInstance().cacheUrl(url,
                "selftimerandroid_head");
    }

    @Override
    public final void b() {

    }
}
