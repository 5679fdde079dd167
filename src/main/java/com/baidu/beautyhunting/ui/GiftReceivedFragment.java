/*
 * Sent-gift screen with tab-bar use turned off, so its left button shows a back icon, reporting
 * the received-gift page type.
 */
package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.BeautyHunting;

public final class GiftReceivedFragment extends GiftSentFragment {

	public GiftReceivedFragment(){
		setUseTabBar(false);
	}

	@Override
	public final int getPageType() {
		return  BeautyHunting.PAGE_GIFT_RECEIVED;
	}
	
}
