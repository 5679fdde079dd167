/*
 * Fills each cell of the region grid from the fragment's dataModel, keeping a RankNavHolder in
 * each cell's tag to avoid repeated view lookups. The image is a square of the fragment's
 * columnWidth and is loaded by Universal Image Loader with the fragment's imageOptions.
 */
package com.baidu.beautyhunting.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.RegionItem;

final class RegionAdapter extends BaseAdapter {

    final RegionListFragment fragment;

    RegionAdapter(RegionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // The count follows dataModel directly, so the fragment has to notify this adapter
        // whenever the model changes.
        return fragment.dataModel.getCount();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankNavHolder holder;
        FrameLayout box;
        final LayoutInflater inflater;
        if (convertView == null) {
            inflater = LayoutInflater.from(fragment.context);
            // New cells get a holder and a columnWidth-by-columnWidth image size once; recycled
            // cells keep both, read back from the tag.
            box = (FrameLayout) inflater.inflate(R.layout.rank_nav_item, null, false);

            holder = new RankNavHolder(this);
            holder.nameView = (TextView) box.findViewById(R.id.rank_nav_name);
            holder.imageView = (ImageView) box.findViewById(R.id.rank_nav_img);
            holder.imageView.setLayoutParams(new FrameLayout.LayoutParams(fragment.columnWidth, fragment.columnWidth));
            holder.nameView.setVisibility(View.VISIBLE);
            box.setTag(holder);
        } else {
            box = (FrameLayout) convertView;
            holder = (RankNavHolder) convertView.getTag();
        }
        final RegionItem item = (RegionItem) fragment.dataModel.getItem(position);

        holder.nameView.setText(item.getNickName3());
        // The image URL is requested for columnWidth, so the fetched size follows the cell width.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(item.getImageUrl(fragment.columnWidth, "selftimerandroid_image"),
                holder.imageView , fragment.imageOptions , null);
        return box;
    }
}
