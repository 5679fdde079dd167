/*
 * Opens a region page for the tapped grid item, passing its type, request type, name and total
 * labels to BeautyHunting.openRegionPage.
 */
package com.baidu.beautyhunting.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.model.RegionItem;

final class RegionItemClickListener implements AdapterView.OnItemClickListener {
	final RegionListFragment fragment;

	RegionItemClickListener(RegionListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps are ignored while actionDispatcher is null or when the host activity is not a
		// BeautyHunting.
		if (fragment.actionDispatcher != null) {
			final FragmentActivity context = fragment.getActivity();
			if ((context instanceof BeautyHunting)) {
				final RegionItem item = (RegionItem) fragment.dataModel.getItem(position);
				((BeautyHunting) context).openRegionPage(item.getType(), item.getReqType(), item.getNickName3(), item.getTotalLabels());
			}	
		}
	}
}
