package com.baidu.beautyhunting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Rows of the brand search result; a tap on a row picks that brand.
 */
final class SearchBrandAdapter extends BaseAdapter {
    final SearchBrandActivity activity;

    SearchBrandAdapter(SearchBrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return activity.result == null || activity.result.data == null ? 0
                : activity.result.data.size();
    }

    @Override
    public final Object getItem(int position) {
        return activity.result.data.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(activity).inflate(R.layout.search_brand_list_cell, null);
            row.setOnClickListener(new BrandPickListener(activity));
        }
        ((TextView) row.findViewById(R.id.name)).setText(activity.result.data.get(position).cname);
        // The listener reads the brand from the row tag, so the tag follows every rebind.
        row.setTag(activity.result.data.get(position));
        return row;
    }
}
