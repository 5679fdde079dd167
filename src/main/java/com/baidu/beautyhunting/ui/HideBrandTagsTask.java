/*
 * Posted by fillBrandTags to hide a photo's brand tags after a delay. It clears them only if they
 * are still shown and the photo's tag_auto flag is true.
 */
package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.R;

final class HideBrandTagsTask implements Runnable {

	final BaseListFragment owner;
	private final NiceBrandViewHolder holder;
	
	HideBrandTagsTask(BaseListFragment owner, NiceBrandViewHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public final void run() {
		if ((Boolean) holder.photoView.getTag(R.id.tag_third)
				&& (Boolean) holder.photoView.getTag(R.id.tag_auto)) {
			holder.tagContainer.removeAllViews();
			holder.photoView.setTag(R.id.tag_third, false);
		}
	}

}
