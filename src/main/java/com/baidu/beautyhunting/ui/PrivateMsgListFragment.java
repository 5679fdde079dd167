/*
 * Session list variant without the tab bar, so its left button shows the back icon; it reports its
 * own page type.
 */
package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.BeautyHunting;

public final class PrivateMsgListFragment extends PrivateMsgFragment {

	/**
	 * 类构造函数，不显示底部导航栏。
	 */
	public PrivateMsgListFragment() {
		super();
		setUseTabBar(false);
	}

	@Override
	public final int getPageType() {
		return BeautyHunting.PAGE_PRIVMSG_LIST;
	}
}
