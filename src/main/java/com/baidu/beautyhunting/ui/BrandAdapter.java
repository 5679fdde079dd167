/*
 * Builds the brand rows of the search list straight from the fragment's current result, so
 * replacing result and calling notifyDataSetChanged is all a refresh needs. Each row is a cell
 * layout whose name text shows one brand's cname.
 */
package com.baidu.beautyhunting.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.beautyhunting.R;

/**
 * 使用此类作为品牌选择的列表适配器
 */
final class BrandAdapter extends BaseAdapter {

	final BrandSearchFragment fragment;

	BrandAdapter(BrandSearchFragment fragment) {
		this.fragment = fragment;
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// The row count comes from datanum, not from the list's size; e.g. datanum 3 gives rows 0
		// to 2, each read as data.get(position) in getView.
		return fragment.result == null ? 0 : fragment.result.datanum;
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		View box;
		final LayoutInflater inflater;
		// A recycled row is reused as it is; only its name text is reset below.
		if (convertView == null) {
			inflater = LayoutInflater.from(fragment.context);
			box = inflater.inflate(R.layout.search_brand_list_cell, null);
		} else {
			box = convertView;
		}
		textView = (TextView) box.findViewById(R.id.name);

		if (fragment.result != null) {
			textView.setText(fragment.result.data.get(position).cname);
		}

		return box;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
}
