/*
 * Builds the image pages of a ViewPager from ShowRoomFragment's pictureItems. Each page is an
 * ImageView that shows a placeholder until its picture arrives. Special items are decoded at once
 * through BitmapUtil; others are fetched by the fragment's imageLoader and set by an
 * ImageLoadCallback. Removed pages have their bitmap cleared.
 */
package com.baidu.beautyhunting.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.ChatMessageItem;
import com.baidu.beautyhunting.model.DisplayItem;
import com.baidu.beautyhunting.model.ImageUrlCache;
import com.baidu.beautyhunting.util.BitmapUtil;
import com.baidu.beautyhunting.util.DeviceInfo;

public final class ImagePagerAdapter extends android.support.v4.view.PagerAdapter {
    public ImagePagerAdapter(ShowRoomFragment fragment) {
        owner = fragment;
    }

    @Override
    public final int getCount() {
        int size;

        if (owner.pictureItems == null) {
            size = 0;
        } else {
            size = owner.pictureItems.size();
        }

        return size;
    }

    @Override
    public final Object instantiateItem(View container, int position) {
        ImageView view = new ImageView(owner.context);
        // -1 is MATCH_PARENT in both directions. The view is tagged with its position.
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        ((ViewPager)container).addView(view);
        view.setOnTouchListener(owner.imageTouchListener);
        view.setTag(Integer.valueOf(position));
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        view.setImageResource(R.drawable.default_image);
        DisplayItem item = owner.pictureItems.get(position);

        // A special item must be a ChatMessageItem because it is cast to one. A null second image
        // keeps the placeholder; otherwise the image is scaled to the screen width.
        if (item.isSpecial()) {
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String imageUrl = ((ChatMessageItem)item).getImgDescript2();
            if (imageUrl == null) {
                view.setImageResource(R.drawable.default_image);
            } else {
                view.setImageBitmap(BitmapUtil.decodeScaledBitmap(imageUrl, DeviceInfo.getScreenWidth(owner.context)));
            }
        } else {
            String rawImageUrl = item.getImgDescript();
            String url = ImageUrlCache.getInstance().getSizedUrl(rawImageUrl, DeviceInfo.getScreenWidth(owner.context), "selftimerandroid_image");
            owner.imageLoader.loadImage(url, owner.imageOptions, new ImageLoadCallback(this, view));
        }

        return view;
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        ImageView view = (ImageView)object;
        ((ViewPager)container).removeView(view);
        // Clearing the bitmap drops the page's reference to it once the page leaves the pager.
        view.setImageBitmap(null);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final int getItemPosition(Object object) {
        return -2;
    }

    final ShowRoomFragment owner;
}
