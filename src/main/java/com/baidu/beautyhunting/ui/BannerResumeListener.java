/*
 * Restarts the fragment's banner auto-scrolling when a() is called, if the banner exists.
 */
package com.baidu.beautyhunting.ui;

final class BannerResumeListener implements com.slidingmenu.lib.m {
	final CampaignJoinFragment page;
	BannerResumeListener(CampaignJoinFragment fragment) {
		page = fragment;
	}
	@Override
	public void a() {
		if (page.banner != null) {
			page.banner.startAutoScroll();
		}
	}
}
