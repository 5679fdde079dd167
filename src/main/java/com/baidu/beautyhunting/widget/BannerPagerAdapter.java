/*
 * Serves banner pages to a ViewPager from one of two sources: a BannerView's list of URL pairs, or
 * a LightBanner's items. The pager is told there are many more pages than items, and each pager
 * position maps back to an item by its offset from INIT_POSITION modulo the real count. Pages are
 * inflated from one layout, reused through a ViewPool, and handed back to it in destroyItem. In
 * BannerView mode each page has a full image and a small inset. The inset's visibility follows the
 * shared loadedStates and shownStates maps, which FullImageLoadListener and MiniImageLoadListener
 * update as loads finish.
 */
package com.baidu.beautyhunting.widget;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.beautyhunting.BeautyApplication;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.ImageUrlCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public final class BannerPagerAdapter extends PagerAdapter {

    /**
     * Page count reported to the pager, independent of the item count; every position wraps onto
     * an item by modulo.
     */
    private static final int LOOP_COUNT = 1800;
    /**
     * Pager position that maps to item 0, so 672 positions lie before it and 1127 after it.
     */
    private static final int INIT_POSITION = 672;
    /**
     * Recycled page layouts; obtain may return null, in which case a fresh page is inflated.
     */
    private ViewPool<FrameLayout> viewPool;
    private ImageLoader imageLoader;
    final BannerView bannerView;
    /** Set instead of bannerView when the pages show a LightBanner's items. */
    final LightBanner lightBanner;
    /**
     * True only after the BannerView constructor and cleared by the first instantiateItem, so only
     * one page tries the synchronous cache path.
     */
    private boolean firstLoad;

    public BannerPagerAdapter(BannerView bannerPlayer) {
        this.firstLoad = true;
        this.imageLoader = null;
        this.viewPool = new ViewPool<>();
        this.bannerView = bannerPlayer;
        this.lightBanner = null;
        this.imageLoader = ImageLoader.getInstance();
    }

    /**
     * Pages for a LightBanner: one picture per BannerItem, taps go to the banner with the pager
     * position as the view's tag.
     */
    public BannerPagerAdapter(LightBanner banner, Context context) {
        this.firstLoad = false;
        this.viewPool = new ViewPool<>();
        this.bannerView = null;
        this.lightBanner = banner;
        this.imageLoader = ImageLoader.getInstance();
    }

    /**
     * Loads asynchronously with bannerView's display options; FullImageLoadListener then records
     * the outcome in loadedStates and may reveal miniLayout.
     */
    private void loadFullImage(int position, FrameLayout miniLayout, String bannerUrl, ImageView fullImage) {
        this.imageLoader.displayImage(bannerUrl, fullImage, this.bannerView.displayOptions,
                new FullImageLoadListener(this, position, miniLayout));
    }

    /**
     * Tries to show url without a network load, first as an asset bitmap, then from the image
     * loader's disk cache file. Returns false for an empty url or when neither step set the image;
     * exceptions and OutOfMemoryError in either step are swallowed.
     */
    private boolean loadImage(ImageView imageView, String url) {
        boolean ret = true;
        if (TextUtils.isEmpty(url)) {
            ret = false;
        } else {
            boolean needDefault = true;
            if (url.startsWith("file:///android_asset")) {
                try {
                    imageView.setImageBitmap(BeautyApplication.loadAssetBitmap(this.bannerView.getContext(), url));
                    needDefault = false;
                } catch (Exception | OutOfMemoryError e) {
                }
            }
            if (needDefault) {
                // Reached when url is not an asset URL or when the asset load threw.
                File imageFile = this.imageLoader.getDiskCache().get(url);
                if (imageFile.exists()) {
                    try {
                        imageView.setImageURI(Uri.fromFile(imageFile));
                        needDefault = false;
                    } catch (Exception e) {
                    } catch (OutOfMemoryError e) {
                    }
                }
            }
            ret = !needDefault;
        }
        return ret;
    }

    @Override
    public int getCount() {
        return BannerPagerAdapter.LOOP_COUNT;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // LightBanner mode builds a simpler page with no mini inset and no load-state tracking.
        if (this.lightBanner != null) {
            return instantiateLightPage(container, position);
        }
        int realCount = getRealCount();
        // pages are offset so that the first banner sits at INIT_POSITION
        int realPosition = (position - BannerPagerAdapter.INIT_POSITION) % realCount;
        // Java's % keeps the dividend's sign, so positions before INIT_POSITION come out negative
        // and are shifted up. With 5 banners, position 671 gives -1, then 4, and 677 gives 0. This
        // needs at least one banner, since a zero count makes the modulo throw
        // ArithmeticException.
        while (realPosition < 0) {
            realPosition += realCount;
        }
        FrameLayout page = this.viewPool.obtain(position);
        if (page == null) {
            page = (FrameLayout) LayoutInflater.from(this.bannerView.context)
                    .inflate(R.layout.banner_images, null, false);
        } else if (((Integer) page.getTag()).intValue() == BannerPagerAdapter.INIT_POSITION
                && position != BannerPagerAdapter.INIT_POSITION) {
            ((ImageView) page.findViewById(R.id.banner_full_img))
                    .setImageBitmap(null);
        }
        page.setTag(Integer.valueOf(position));
        // Masking with 0xFFFFFFFE clears the lowest bit, rounding down to an even size: at 1080 px
        // width, 285.12 becomes 284 for the inset frame and 267.84 becomes 266 for the mini image.
        int miniImageSize = (int) (0.264 * this.bannerView.screenWidth) & 0xFFFFFFFE;
        int miniImgSize = (int) (0.248 * this.bannerView.screenWidth) & 0xFFFFFFFE;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(miniImageSize, miniImageSize,
                Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // Right margin is 18% of the screen width, 194 px at 1080.
        layoutParams.setMargins(0, 0, (int) (0.18 * this.bannerView.screenWidth), 0);
        FrameLayout miniLayout = (FrameLayout) page.findViewById(R.id.banner_mini);
        miniLayout.setLayoutParams(layoutParams);

        // Each banners entry is an array: [0] is the full image URL, [1] the mini image URL.
        String bannerUrl = this.bannerView.banners.get(realPosition)[0];
        ImageView fullImage = (ImageView) page.findViewById(R.id.banner_full_img);
        fullImage.setLayoutParams(new FrameLayout.LayoutParams(this.bannerView.screenWidth, this.bannerView.bannerHeight));

        String mini = this.bannerView.banners.get(realPosition)[1];
        ImageView miniImg = (ImageView) page.findViewById(R.id.banner_mini_img);
        miniImg.setLayoutParams(new FrameLayout.LayoutParams(miniImgSize, miniImgSize, Gravity.CENTER));

        fullImage.setTag(bannerUrl);
        fullImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        fullImage.setMinimumWidth(this.bannerView.screenWidth);
        fullImage.setMinimumHeight(this.bannerView.bannerHeight);
        fullImage.setMaxWidth(this.bannerView.screenWidth);
        fullImage.setMaxHeight(this.bannerView.bannerHeight);

        fullImage.setClickable(true);
        fullImage.setFocusable(true);
        // The listener gets the item index, not the pager position.
        fullImage.setOnClickListener(new BannerClickListener(this, realPosition));
        boolean miniLoaded = false;
        // Only the first page built after construction tries loadImage synchronously. If the full
        // image was found, the mini one is tried the same way; otherwise the full image loads
        // asynchronously. loadedStates holds the synchronous result until FullImageLoadListener
        // overwrites it.
        if (this.firstLoad) {
            boolean fullLoaded = this.loadImage(fullImage, bannerUrl);
            if (fullLoaded) {
                miniLoaded = this.loadImage(miniImg, mini);
            } else {
                this.loadFullImage(realPosition, miniLayout, bannerUrl, fullImage);
            }
            this.bannerView.loadedStates.put(realPosition, fullLoaded);
            this.firstLoad = false;
        } else {
            // Later pages always load the full image through the loader, and its listener sets
            // loadedStates for this index.
            this.loadFullImage(realPosition, miniLayout, bannerUrl, fullImage);
        }
        this.bannerView.shownStates.put(realPosition, miniLoaded);
        // The mini image was not found synchronously, so shownStates is false until
        // MiniImageLoadListener sets it true on success.
        if (!miniLoaded) {
            this.bannerView.shownStates.put(realPosition, false);
            this.imageLoader.displayImage(mini, miniImg, this.bannerView.displayOptions,
                    new MiniImageLoadListener(this, realPosition, miniLayout));
        }
        // The inset is shown only when both the full and mini images are loaded; otherwise it
        // stays gone until whichever listener finishes last makes it visible.
        if (this.bannerView.loadedStates.get(realPosition).booleanValue()
                && this.bannerView.shownStates.get(realPosition).booleanValue()) {
            miniLayout.setVisibility(View.VISIBLE);
        } else {
            miniLayout.setVisibility(View.GONE);
        }
        ((ViewPager) container).addView(page);
        return page;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
        FrameLayout page = (FrameLayout) object;
        // The INIT_POSITION page keeps its full bitmap across recycling; every other page drops it
        // before going back to the pool.
        if (position != BannerPagerAdapter.INIT_POSITION) {
            ((ImageView) page.findViewById(R.id.banner_full_img)).setImageBitmap(null);
        }
        this.viewPool.recycle(page);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged, and so refresh, destroy and rebuild every page
        // rather than keep the existing ones.
        return POSITION_NONE;
    }

    public int getRealCount() {
        // Item count of whichever source this adapter was built for.
        return this.lightBanner != null ? this.lightBanner.items.size() : this.bannerView.banners.size();
    }

    /**
     * Rebuilds the pages after the LightBanner's items changed.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Maps a pager position to an item index the same way instantiateItem does; -1 without items.
     */
    public int toRealPosition(int position) {
        int realCount = getRealCount();
        if (realCount == 0) {
            return -1;
        }
        int realPosition = (position - BannerPagerAdapter.INIT_POSITION) % realCount;
        // Example with 3 items: position 670 gives -2 % 3 = -2, then 1.
        return realPosition < 0 ? realPosition + realCount : realPosition;
    }

    /**
     * LightBanner page: the mini inset is hidden, the image fills the page, and the image is
     * tagged with the pager position rather than the item index.
     */
    private Object instantiateLightPage(View container, int position) {
        int realPosition = toRealPosition(position);
        FrameLayout page = this.viewPool.obtain(position);
        if (page == null) {
            page = (FrameLayout) LayoutInflater.from(this.lightBanner.getContext())
                    .inflate(R.layout.banner_images, null, false);
        }
        page.setTag(Integer.valueOf(position));
        page.findViewById(R.id.banner_mini).setVisibility(View.GONE);
        ImageView image = (ImageView) page.findViewById(R.id.banner_full_img);
        image.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setTag(Integer.valueOf(position));
        image.setOnClickListener(this.lightBanner);
        // Until the banners arrive, the pages stay empty.
        if (realPosition >= 0) {
            // The item URL is rewritten by ImageUrlCache for the banner's screen width before
            // loading.
            String url = ImageUrlCache.getInstance().getWidthUrl(
                    String.valueOf(this.lightBanner.items.get(realPosition).url), this.lightBanner.screenWidth);
            this.imageLoader.displayImage(url, image, this.lightBanner.imageOptions);
        }
        ((ViewPager) container).addView(page);
        return page;
    }
}
