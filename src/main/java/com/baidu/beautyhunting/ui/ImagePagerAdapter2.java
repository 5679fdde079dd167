/*
 * Supplies the full-screen image pages of the owner fragment's ViewPager, reading the owner's
 * dataModel, currentIndex, pageChangeEnabled, touch listener and image loader. With paging on, the
 * data is padded with one page at each end that only shows a loading icon; with paging off there
 * is a single page showing the entry at currentIndex. Each page is a new ImageView that gets a
 * placeholder first, then its real image either decoded on the spot or loaded later through
 * PhotoLoadListener.
 */
package com.baidu.beautyhunting.ui;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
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

/**
 * @ClassName: ImagePagerAdapter2
 * @Description: 大图展示的fragment的viewpager的adapter
 */
public final class ImagePagerAdapter2 extends PagerAdapter {

    final FullScreenImageFragment owner;

    /**
     * Description: 构造函数
     * 
     */
    public ImagePagerAdapter2(FullScreenImageFragment owner) {
        this.owner = owner;
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.view.PagerAdapter#getCount()
     */
    @Override
    public int getCount() {
        // Example: 5 items with paging on gives 7 pages, positions 0 and 6 being the loading ends;
        // with paging off the count is 1.
        return owner.pageChangeEnabled ? (owner.dataModel == null ? 0 : owner.dataModel.getCount() + 2) : 1;
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.view.PagerAdapter#isViewFromObject(android.view.View ,
     * java.lang.Object )
     */
    @Override
    public boolean isViewFromObject(View v, Object o) {
        return v == o;
    }

    /**
     * Description: 实例化
     * 
     * @param view
     * @param position
     * @return
     */
    @Override
    public Object instantiateItem(View view, int position) {
        final ImageView imageView = new ImageView(owner.context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        imageView.setLayoutParams(params);
        ((ViewPager) view).addView(imageView);
        imageView.setOnTouchListener(owner.touchListener);
        // The tag keeps the pager position from before the remap below.
        imageView.setTag(position);
        // With paging off the single page uses currentIndex, which follows the same padded
        // numbering, so 0 or count + 1 also shows the loading icon.
        position = owner.pageChangeEnabled ? position : owner.currentIndex;
        if (position == 0 || position == owner.dataModel.getCount() + 1) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(R.drawable.icon_flow_loading);
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(R.drawable.default_image);
            // Padded position p maps to item p - 1; e.g. page 3 shows item 2.
            final DisplayItem itemObj = owner.dataModel.getItem(position - 1);
            if (itemObj.isSpecial()) {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (itemObj instanceof ChatMessageItem) {
                    final ChatMessageItem chatItem = (ChatMessageItem) itemObj;
                    final String imgDescript = chatItem.getImgDescript2();
                    if (imgDescript == null) {
                        imageView.setImageResource(R.drawable.default_image);
                    } else {
                        // Special chat items are decoded here at screen width and set directly,
                        // without the loader.
                        final Bitmap bm = BitmapUtil.decodeScaledBitmap(imgDescript,
                                DeviceInfo.getScreenWidth(owner.context));
                        imageView.setImageBitmap(bm);
                    }
                } else {
                    imageView.setImageResource(R.drawable.default_image);
                }
            } else {
                final String imgDescript = itemObj.getImgDescript();
                // Ordinary items are fetched from a URL sized to the screen width;
                // PhotoLoadListener receives the ImageView to fill once loading ends.
                final String url = ImageUrlCache.getInstance().getSizedUrl(imgDescript,
                        DeviceInfo.getScreenWidth(owner.context), "selftimerandroid_image");
                owner.imageLoader3.loadImage(url, new PhotoLoadListener(owner, imageView));
            }
        }

        return imageView;
    }

    // 从容器中清理给定位置的View。在一些适配器中它等同于removeView（int），但是在其他方式下这么做可能不太方便。
    /*
     * (non-Javadoc)
     * @see
     * android.support.v4.view.PagerAdapter#destroyItem(android.view.View
     * , int,
     * java.lang.Object)
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ImageView view = (ImageView) object;
        ((ViewPager) container).removeView(view);
        // The bitmap is dropped after removal so the page no longer holds its image.
        view.setImageBitmap(null);
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, so each notifyDataSetChanged makes the pager destroy
        // and rebuild all live pages.
        return -2;
    }
}
