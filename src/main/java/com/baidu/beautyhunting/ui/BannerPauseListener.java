/*
 * Stops the fragment's banner auto-scrolling when a() is called, if the banner exists.
 */
package com.baidu.beautyhunting.ui;

final class BannerPauseListener implements com.slidingmenu.lib.o {
	final CampaignJoinFragment page;
	BannerPauseListener(CampaignJoinFragment fragment) {
		page = fragment;
	}
	@Override
	public void a() {
		if (page.banner != null) {
			page.banner.stopAutoScroll();
		}
	}
}
