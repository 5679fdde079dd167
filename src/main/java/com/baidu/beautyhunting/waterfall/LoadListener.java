/*
 * Callbacks for reaching the list bottom and for releasing a pull-to-refresh.
 */
package com.baidu.beautyhunting.waterfall;

public interface LoadListener {

	void onLoadMore();

	void onPullRelease();

}
