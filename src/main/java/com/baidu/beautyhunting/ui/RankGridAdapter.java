/*
 * Lays out fragment.dataModel's SquareItems in a list whose rows repeat a three-row pattern
 * covering eight items: two tiles; then a large tile beside two stacked small ones; then three
 * tiles. Tile sizes come from the fragment's screenWidth2 and itemSize. getCount and getView share
 * the mapping from list position to item index. bindItem sizes each tile, tags it with the item's
 * position for RankItemClickListener and RankImageLoadListener, and starts loading the picture.
 * RankListFragment.refreshData calls recycleImages to clear the images in rows already built.
 */
package com.baidu.beautyhunting.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.baidu.beautyhunting.BeautyApplication;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.SquareItem;
import com.baidu.beautyhunting.widget.AnimImageView;

final class RankGridAdapter extends BaseAdapter {

    /**
     * Package-private so RankItemClickListener can reach the fragment's data model, dispatcher and
     * activity.
     */
    final RankListFragment fragment;

    /**
     * One listener is shared by every tile; it finds the clicked item through the tile's Integer
     * tag.
     */
    private View.OnClickListener itemClickListener = new RankItemClickListener(this);

    RankGridAdapter(RankListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Sizes the tile to width by height, then fills it in one of two ways. A bundled asset picture
     * is decoded synchronously, but only when view.isShowing() is false. Otherwise, and for every
     * other description, the picture URL chosen for this size goes through the image loader.
     */
    private void bindItem(SquareItem item, AnimImageView view, int width, int height) {
        view.setLayoutParams(new LinearLayout.LayoutParams(width, height));

        String desc = item.getPicDescription(width, height);

        // Bundled asset images are loaded directly.
        if (desc != null && desc.startsWith("file:///android_asset") && !view.isShowing()) {
            // Any Exception or OutOfMemoryError from decoding is caught, and the tile gets no tag
            // or click listener from this call.
            try {
                view.setImageDirect(BeautyApplication.
                                    loadAssetBitmap(fragment.context, desc));
            }
            catch (Exception e) {
            }
            catch (OutOfMemoryError e) {
            }
        }
        else {
            // The tag holds the item's position. RankImageLoadListener drops results for a tile
            // that has since been tagged with another position, and RankItemClickListener uses the
            // tag as the dataModel index.
            view.setTag(Integer.valueOf(item.getPosition()));
            com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
            view.setOnClickListener(itemClickListener);
            // Items that were already loaded once go through displayImage. The others use
            // loadImage with RankImageLoadListener, which sets the bitmap and marks the item
            // highlighted on its first success.
            if (item.isHighlighted()) {
                imageLoader.displayImage(item.pickPicUrl(width, height),
                              view.getPreviousImage(),
                              fragment.defaultOptions,
                              fragment.imageFolder);
            }
            else {
                imageLoader.loadImage(item.pickPicUrl(width, height),
                              fragment.plainImageOptions,
                              new RankImageLoadListener(this, item, view));
            }
        }
    }

    /**
     * Walks indices 0 to refreshList.D() - 1. For each non-null view from refreshList.c(i) that is
     * tagged with a RankViewHolder, it sets every non-null tile image to null. Views with other
     * tags are skipped, and nothing happens before refreshList is set.
     */
    public final void recycleImages() {
        if (fragment.refreshList != null) {
            int count = fragment.refreshList.D();
            for (int i = 0; i < count; ++i) {
                View view = fragment.refreshList.c(i);
                if (view != null) {
                    Object viewTag = view.getTag();
                    if (viewTag instanceof RankViewHolder) {
                        final RankViewHolder holder = (RankViewHolder) viewTag;
                        if (holder.leftImage != null) {
                            holder.leftImage.setImageDirect(null);
                        }
                        if (holder.leftUpImage != null) {
                            holder.leftUpImage.setImageDirect(null);
                        }
                        if (holder.leftDownImage != null) {
                            holder.leftDownImage.setImageDirect(null);
                        }
                        if (holder.middleImage != null) {
                            holder.middleImage.setImageDirect(null);
                        }
                        if (holder.rightImage != null) {
                            holder.rightImage.setImageDirect(null);
                        }
                    }
                }
            }
        }
    }

    /** Every 8 items fill 3 rows. */
    @Override
    public final int getCount() {
        // Example: 13 items give one full group (3 rows) plus 5 left over (2 rows), so 5 rows. The
        // remainder rule adds a row only when that row's first item exists, and getView relies on
        // this because it binds that first item without a null check.
        int count = fragment.dataModel.getCount();
        int rows = (count / 8) * 3;
        if (count % 8 != 0) {
            // There are ( 1, 2, 3, 4, 5, 6, 7 ) items.
            int left = count % 8;
            if (left < 3) {
                ++rows;
            }
            else if (left < 6) {
                rows += 2;
            }
            else {
                rows += 3;
            }
        }
        return rows;
    }


    @Override
    public final Object getItem(int position) {
        // Each row holds several items, so getView reads dataModel directly rather than through
        // this method.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * Returning position % 3, to match getViewTypeCount's 3, means the list only passes getView a
     * convertView built for the same row type, so the holder fields that type uses are set.
     */
    @Override
    public final int getItemViewType(int position) {
        // There are 3 types of views.
        return (position % 3);
    }

    /**
     * List position p is row type p % 3 of group p / 3, and group g covers items 8g to 8g+7. Type
     * 0 shows 8g and 8g+1, type 1 shows 8g+2 to 8g+4, and type 2 shows 8g+5 to 8g+7. A missing
     * later item makes its tile INVISIBLE, which keeps the row's layout.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final RankViewHolder holder;
        View view = convertView;
        int type = position % 3;
        if (convertView == null) {
            // Holder fields that this row type does not use stay null.
            holder = new RankViewHolder(this);
            LayoutInflater inflater = LayoutInflater.from(fragment.context);

            // Create the row layout for this view type.
            if (type == 0) {
                view = inflater.inflate(R.layout.square_one, null, false);
                holder.leftImage = (AnimImageView) view.findViewById(R.id.row_left);
                holder.rightImage = (AnimImageView) view.findViewById(R.id.row_right);
            }
            else if (type == 1) {
                view = inflater.inflate(R.layout.square_two, null, false);
                holder.leftUpImage = (AnimImageView) view.findViewById(R.id.row_left_up);
                holder.leftDownImage = (AnimImageView) view.findViewById(R.id.row_left_down);
                holder.rightImage = (AnimImageView) view.findViewById(R.id.row_right);
            }
            else {
                view = inflater.inflate(R.layout.square_three, null, false);
                holder.leftImage = (AnimImageView) view.findViewById(R.id.row_left);
                holder.middleImage = (AnimImageView) view.findViewById(R.id.row_middle);
                holder.rightImage = (AnimImageView) view.findViewById(R.id.row_right);
            }
            view.setTag(holder);
        }
        else {
            // Every view built above carries its holder as its tag.
            holder = (RankViewHolder) convertView.getTag();
        }

        int row = position / 3;
        if (type == 0) {
            // Round to 8 items, and update view.
            int itemPos = 8 * row;
            SquareItem item = (SquareItem) fragment.dataModel.getItem(itemPos);

            // Example with screenWidth2 720 and itemSize 240: the left tile is 480 by 240 and the
            // right one 240 by 240.
            int width = fragment.screenWidth2 - fragment.itemSize;
            bindItem(item, holder.leftImage, width, fragment.itemSize);

            item = (SquareItem) fragment.dataModel.getItem(itemPos + 1);
            if (item != null) {
                holder.rightImage.setVisibility(View.VISIBLE);
                bindItem(item, holder.rightImage, fragment.itemSize, fragment.itemSize);
            }
            else {
                holder.rightImage.setVisibility(View.INVISIBLE);
            }
        }
        else if (type == 1) {
            int itemPos = 8 * row + 2;
            SquareItem item = (SquareItem) fragment.dataModel.getItem(itemPos);

            int width = fragment.itemSize, height = fragment.itemSize;
            // Same example: the big right tile is 480 by 480, the upper left 240 by 240 and the
            // lower left 240 by 480 - 240 = 240, so the left column matches the big tile's height.
            int width2 = fragment.screenWidth2 - height;
            bindItem(item, holder.rightImage, width2, width2);

            item = (SquareItem) fragment.dataModel.getItem(itemPos + 1);
            if (item != null) {
                bindItem(item, holder.leftUpImage, width, height);
                holder.leftUpImage.setVisibility(View.VISIBLE);
            }
            else {
                holder.leftUpImage.setVisibility(View.INVISIBLE);
            }

            // Another item at left bottom.
            item = (SquareItem) fragment.dataModel.getItem(itemPos + 2);
            if (item != null) {
                holder.leftDownImage.setVisibility(View.VISIBLE);
                bindItem(item, holder.leftDownImage, width, width2 - height);
            }
            else {
                holder.leftDownImage.setVisibility(View.INVISIBLE);
            }
        }
        else {
            int itemPos = 8 * row + 5;
            SquareItem item = (SquareItem) fragment.dataModel.getItem(itemPos);

            int width = fragment.itemSize;
            bindItem(item, holder.leftImage, width, width);

            // The middle one.
            item = (SquareItem) fragment.dataModel.getItem(itemPos + 1);
            if (item != null) {
                holder.middleImage.setVisibility(View.VISIBLE);
                bindItem(item, holder.middleImage, width, width);
            }
            else {
                holder.middleImage.setVisibility(View.INVISIBLE);
            }

            // The right big one.
            int width2 = fragment.screenWidth2 - width - width;
            // With 720 and 240 the right tile is 720 - 480 = 240 wide. Any remainder from dividing
            // the width by 3 lands here, so 721 gives 241.
            item = (SquareItem) fragment.dataModel.getItem(itemPos + 2);
            if (item != null) {
                holder.rightImage.setVisibility(View.VISIBLE);
                bindItem(item, holder.rightImage, width2, width);
            }
            else {
                holder.rightImage.setVisibility(View.INVISIBLE);
            }
        }

        return view;
    }

    @Override
    public final int getViewTypeCount() {
        return 3;
    }
}
