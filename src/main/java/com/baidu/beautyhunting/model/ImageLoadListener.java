package com.baidu.beautyhunting.model;

import android.graphics.Bitmap;
import android.view.View;

final class ImageLoadListener
    implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener
{

    final WallItem owner;

    @Override
    public final void onLoadingStarted(String imageUri, View view)
    {
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap)
    {
        // A true tag marks the image loaded so reloadImage skips it. The other callbacks leave it
        // false. An item whose cell now shows another item has no holder.
        if (owner.viewHolder != null)
        {
            owner.viewHolder.image.setTag(Boolean.valueOf(true));
        }
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason reason)
    {
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view)
    {
    }

    ImageLoadListener(WallItem walliteam)
    {
        owner = walliteam;
    }
}
