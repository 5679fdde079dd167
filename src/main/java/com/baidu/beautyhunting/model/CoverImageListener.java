package com.baidu.beautyhunting.model;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class CoverImageListener
    implements com.b.a.b.a.c
{

    final VotePhotoItem owner;

    @Override
    public final void a()
    {
    }

    @Override
    public final void a(Bitmap bitmap)
    {
        // When a bitmap arrives, the cover tag is set to true and the cover switches to
        // center-crop scaling.
        owner.holder.cover.setTag(Boolean.valueOf(true));
        owner.holder.cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public final void a(com.b.a.b.a.a_2 reason, String s)
    {
    }

    @Override
    public final void b()
    {
    }

    CoverImageListener(VotePhotoItem votephotoitem)
    {
        owner = votephotoitem;
    }
}
