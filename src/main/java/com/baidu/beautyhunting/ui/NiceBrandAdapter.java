/*
 * Lays the model's images out two per list row; each row is a horizontal line cell as tall as half
 * the screen width. Tapping an image opens it through NiceBrandItemClickListener with its item
 * index.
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

import com.baidu.beautyhunting.R;

public final class NiceBrandAdapter extends BaseAdapter {
    final BaseListFragment host;
    
    public NiceBrandAdapter(final BaseListFragment home) {
        this.host = home;
    }
    
    @Override
    public final int getCount() {
        // Rounds up: 5 items give 2 + 1 = 3 rows.
        return (this.host.dataModel.getCount() / 2) + (this.host.dataModel.getCount() % 2);
    }
    
    @Override
    public final Object getItem(final int position) {
        return null;
    }
    
    @Override
    public final long getItemId(final int position) {
        return 0;
    }
    
    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        LinearLayout view = null;
        if (convertView == null) {
            view = (LinearLayout) LayoutInflater.from(this.host.context).inflate(R.layout.nice_brand_detial_line_cell, null, false);
            // -1 is MATCH_PARENT, so the row spans the list width.
            view.setLayoutParams(new AbsListView.LayoutParams(-1, this.host.halfScreenWidth));
            view.setOrientation(LinearLayout.HORIZONTAL);
            view.setGravity(Gravity.CENTER_VERTICAL);
        } else {
            view = (LinearLayout) convertView;
        }
        
        ImageView brandHead = null;
        // Row 2 covers items 4 and 5. With only 5 items, item 5 is past the end, so slot 1 is
        // hidden and its click cleared; a missing slot can only be the last one.
        for (int i = 0; i < 2; ++i) {
            int curP = position * 2 + i;
            if (curP >= this.host.dataModel.getCount()) {
                brandHead = (ImageView) ((ViewGroup)view.getChildAt(i)).findViewById(R.id.nice_brand_head);
                brandHead.setVisibility(View.INVISIBLE);
                brandHead.setOnClickListener(null);
                break;
            } else {
                brandHead = (ImageView) ((ViewGroup)view.getChildAt(i)).findViewById(R.id.nice_brand_head);
                brandHead.setVisibility(View.VISIBLE);
                String imageUrl = this.host.dataModel.getItemValue(curP, "selftimerandroid_image");
                this.host.displayImage(imageUrl, brandHead, this.host.imageOptions);
                // A new listener on each bind, so a recycled cell always opens its current item.
                brandHead.setOnClickListener(new NiceBrandItemClickListener(this, curP));
            }
        }
        
        return view;
    }
}
