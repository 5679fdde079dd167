/*
 * Shows a list of image URLs as a single-row grid, with one column per image and the GridView
 * sized wide enough to hold them all. Item height is a third of the screen height, and width is
 * height times an aspect ratio. That ratio starts as 5:3 until the first real bitmap is seen,
 * either from the memory cache in getView or through ImageLoadListener after a download, and then
 * resizeItems runs once more. Images load through Universal Image Loader with memory and disk
 * caching.
 */
package com.baidu.beautyhunting.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.util.DeviceInfo;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public final class ImageGridAdapter extends BaseAdapter {

	protected ImageLoader imageLoader = null;
	protected DisplayImageOptions displayOptions;
	protected MemoryCache imageCache;

	/**
	 * -1 means no bitmap has been measured yet; once set, nothing here resets it, so only the
	 * first bitmap decides the ratio.
	 */
	double aspectRatio = -1.0;
	private int itemWidth, itemHeight;
	private LayoutInflater inflater;
	private int columnCount;
	private Context context;
	private List<String> imageUrls;
	private GridView gridView;

	public ImageGridAdapter(Context context, List<String> imageURLs, int count,
			GridView gridView) {
		this.columnCount = count;
		this.imageUrls = imageURLs;
		this.context = context;
		this.gridView = gridView;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Must run after context, gridView and imageUrls are set, because resizeItems reads all
		// three.
		resizeItems(1.6666666666666667);

		imageLoader = ImageLoader.getInstance();
		imageCache = imageLoader.getMemoryCache();

		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.game_detail_content_defaulr_image).cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

	}

	public final void resizeItems(double aspectRatio) {
		// Example: a screen height of 1920 gives itemHeight 640; ratio 1.6667 gives itemWidth 1066
		// after truncation. With spacing 20 and 3 images, the grid is (1066+20)*3 = 3258 wide.
		itemHeight = (int) (DeviceInfo.getScreenHeight(context) * 0.3333333333333333);
		itemWidth = (int) (itemHeight * aspectRatio);

		int spacing = (int) context.getResources().getDimension(
				R.dimen.videos_list_horizontal_spacing);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(itemWidth + spacing) * getCount(), itemHeight);
		gridView.setLayoutParams(params);

		// One column per image keeps every item in one row.
		gridView.setNumColumns(this.getCount());
	}

	@Override
	public final int getCount() {
		return imageUrls.size();
	}

	@Override
	public final Object getItem(int position) {
		return imageUrls.get(position);
	}

	@Override
	public final long getItemId(int position) {

		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup vgroup) {
		ImageHolder holder;
		// An untagged recycled view is treated like a new one so it gets a holder.
		if (view == null || view.getTag() == null) {
			holder = new ImageHolder(this, (byte) 0);
			view = inflater.inflate(R.layout.game_content_image_item, null);
			holder.image = (ImageView) view
					.findViewById(R.id.channel_short_video_poster_image);
			holder.image.setLayoutParams(new LinearLayout.LayoutParams(
					itemWidth, itemHeight));
			view.setTag(holder);
		} else {
			holder = (ImageHolder) view.getTag();
		}

		String imageUrl = imageUrls.get(position);
		holder.image.setTag(imageUrl);
		ImageView image = holder.image;
		// Cached bitmaps are used directly unless recycled, which avoids a load round-trip.
		Bitmap bitmap = imageCache.get(imageUrl);
		if (bitmap != null && !bitmap.isRecycled()) {
			// The first bitmap fixes the ratio and resizes the grid; the item size set just below
			// uses the new dimensions.
			if (aspectRatio == -1) {
				aspectRatio = (double) bitmap.getWidth()
						/ (double) bitmap.getHeight();
				resizeItems(aspectRatio);
			}
			image.setLayoutParams(new LinearLayout.LayoutParams(itemWidth,
					itemHeight));
			image.setImageBitmap(bitmap);
		} else {
			// The load runs asynchronously, and its listener may resize the grid later.
			imageLoader.displayImage(imageUrl, image, displayOptions,
					new ImageLoadListener(this));
			image.setLayoutParams(new LinearLayout.LayoutParams(itemWidth,
					itemHeight));
		}
		return view;
	}

}
