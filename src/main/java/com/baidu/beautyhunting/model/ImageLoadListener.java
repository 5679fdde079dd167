package com.baidu.beautyhunting.model;

import android.graphics.Bitmap;

final class ImageLoadListener
    implements com.b.a.b.a.c
{

    final WallItem owner;

    @Override
    public final void a()
    {
    }

    @Override
    public final void a(Bitmap bitmap)
    {
        // A true tag marks the image loaded so reloadImage skips it. The other callbacks leave it
        // false.
        owner.viewHolder.image.setTag(Boolean.valueOf(true));
    }

    @Override
    public final void a(com.b.a.b.a.a_2 reason, String s)
    {
    }

    @Override
    public final void b()
    {
    }

    ImageLoadListener(WallItem walliteam)
    {
        owner = walliteam;
    }
}
