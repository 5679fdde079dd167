/*
 * Sends action 124 to the owner's dispatcher with the page type and the clicked tag's brand name
 * and "brand:" id, as fillBrandTags stored them.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

import com.baidu.beautyhunting.R;

final class BrandTagClickListener implements View.OnClickListener {

	final BaseListFragment owner;

	BrandTagClickListener(BaseListFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.actionDispatcher.onAction(124, owner.getPageType(),
				(String) v.getTag(R.id.tag_second), (String) v.getTag(R.id.tag_first));
	}

}
