/*
 * Reacts to a VotePhotoItem's cover image finishing its load: it marks the cover with a true tag
 * and switches it to centre-crop scaling, so the scaling changes only once a bitmap has arrived.
 * Start, failure and cancel do nothing.
 */
package com.baidu.beautyhunting.model;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

final class CoverImageListener
    implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener
{

    final VotePhotoItem owner;

    @Override
    public final void onLoadingStarted(String imageUri, View view)
    {
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap)
    {
        owner.holder.cover.setTag(Boolean.valueOf(true));
        owner.holder.cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason reason)
    {
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view)
    {
    }

    CoverImageListener(VotePhotoItem votephotoitem)
    {
        owner = votephotoitem;
    }
}
