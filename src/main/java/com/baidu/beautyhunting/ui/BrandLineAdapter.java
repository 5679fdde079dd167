/*
 * Adapts the owner fragment's dataModel to list rows of four square brand cells each, so one
 * adapter position covers up to four items. It reads the owner's context, model,
 * quarterScreenWidth, image options and displayImage on every call rather than copying them. The
 * fragment attaches this adapter to its list in onRefreshed, and only while currentTab is 1 and
 * the model is a BrandListModel.
 */
package com.baidu.beautyhunting.ui;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.BrandItem;
import com.baidu.beautyhunting.model.ImageUrlCache;
import com.baidu.beautyhunting.util.CommonUtils;

final class BrandLineAdapter extends BaseAdapter {
    /**
     * Fragment whose list model and layout sizes drive every row; it is read when the list asks
     * for rows, not at construction, so creating the adapter in the fragment's constructor is
     * fine.
     */
    final UserHomeFragment owner;

    BrandLineAdapter(final UserHomeFragment anOwner) {
        this.owner = anOwner;
    }

    /**
     * Row count is the item count divided by four, rounded up: 8 items give 2 rows, 9 items give
     * 3, and 0 items give 0.
     */
    @Override
    public final int getCount() {
        return this.owner.dataModel.getCount() % 4 == 0 ? this.owner.dataModel
                .getCount() / 4 : this.owner.dataModel.getCount() / 4 + 1;
    }

    /**
     * Rows are not backed by one item, so there is no item or stable id to return.
     */
    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout layout;

        // A fresh row is inflated once, sized to a quarter screen width tall so each square cell
        // fits; recycled rows keep these settings and are only refilled.
        if (convertView == null) {
            layout = (LinearLayout) LayoutInflater.from(this.owner.context).inflate(
                    R.layout.user_home_brand_line_cell, null, false);
            layout.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, this.owner.quarterScreenWidth));
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
        } else {
            layout = (LinearLayout) convertView;
        }

        // Any failure while filling the row is printed and the row is still returned, so cells
        // after the failing one keep whatever a recycled row last showed.
        try {
            // Assumes the inflated row has at least four children, each holding a nice_brand_head
            // image and a brand_name text.
            for (int i = 0; i < 4; i++) {
                ViewGroup cellLayout = (ViewGroup) layout.getChildAt(i);
                ImageView imageView = (ImageView) cellLayout
                        .findViewById(R.id.nice_brand_head);
                imageView.setLayoutParams(new RelativeLayout.LayoutParams(
                        this.owner.quarterScreenWidth, this.owner.quarterScreenWidth));
                TextView textView = (TextView) cellLayout.findViewById(R.id.brand_name);

                // Cell i of row p shows item p*4+i; with 9 items, row 2 shows item 8 in cell 0 and
                // hides cells 1 to 3 because indices 9, 10 and 11 are past the end.
                if (position * 4 + i < this.owner.dataModel.getCount()) {
                    imageView.setVisibility(View.VISIBLE);
                    BrandItem brand = (BrandItem) this.owner.dataModel.getItem(position
                            * 4 + i);

                    if (brand.icons.size() > 0) {
                        String url = ImageUrlCache.getInstance().getSizedUrl(
                                brand.icons.get(0).imageId,
                                this.owner.quarterScreenWidth,
                                "selftimerandroid_head");
                        this.owner.displayImage(url, imageView, this.owner.headOptions);
                    } else {
                        // Clearing the drawable stops a recycled cell from still showing the
                        // previous brand's icon.
                        imageView.setImageDrawable(null);
                    }

                    textView.setVisibility(View.VISIBLE);
                    textView.setText(CommonUtils.formatCount(this.owner.context,
                            brand.count));

                    // The brand id, prefixed with "brand:", and the Chinese name are kept on the
                    // image view for the click listener attached below.
                    imageView.setTag(R.id.tag_first, "brand:" + brand.brandId);
                    imageView.setTag(R.id.tag_second, brand.chineseName);

                    imageView.setOnClickListener(new GiftSendClickListener(this));

                } else {
                    // INVISIBLE rather than GONE keeps the empty cells' space, so the filled cells
                    // of a short last row stay at their quarter-width positions.
                    imageView.setVisibility(View.INVISIBLE);
                    textView.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return layout;
    }
}
