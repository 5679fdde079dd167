/*
 * Handles taps on the rank tab bar of a TopUserFragment. Tab 1 switches the gift-list model to the
 * "daily" sub-list, and any other tab switches it to the default empty sub-list. One request is
 * then sent through ModelMsgCenter, but only when the model reports a change and no request for it
 * is already pending.
 */
package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.model.ModelMsgCenter;
import com.baidu.beautyhunting.model.ModelTask;
import com.baidu.beautyhunting.model.TopUserGiftListModel;
import com.baidu.beautyhunting.widget.TabSelectListener;

final class RankTabSelectListener implements TabSelectListener {
	final TopUserFragment fragment;

	RankTabSelectListener(final TopUserFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
    public final void onTabSelected(final int index) {
		final TopUserGiftListModel model = (TopUserGiftListModel)fragment.dataModel;
		boolean needRequest = false;
		if (index == 1) {
	        needRequest |= model.updateSubList("daily");
	        // The tab highlight and the loading indicator change only when a request is actually
	        // sent, so a tap that changes nothing leaves the bar as it was.
	        if (needRequest && !ModelMsgCenter.getInstance().isPending((ModelTask) model)) {
	        	ModelMsgCenter.getInstance().sendNow(fragment.context, model);
	        	fragment.rankTabBar.setSelectedTab(1);
	        	fragment.setLoadingVisible(true);
	        }
		} else {
	        needRequest |= model.updateSubList("");
	        if (needRequest && !ModelMsgCenter.getInstance().isPending((ModelTask) model)) {
	        	ModelMsgCenter.getInstance().sendNow(fragment.context, model);
	        	fragment.rankTabBar.setSelectedTab(2);
	        	fragment.setLoadingVisible(true);
	        }
		}
    }
}
