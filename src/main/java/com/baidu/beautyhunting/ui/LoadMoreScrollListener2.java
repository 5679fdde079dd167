/*
 * Calls page.retryLoad() from every scroll callback in which the visible rows come within
 * threshold of the end of the list.
 */
package com.baidu.beautyhunting.ui;

import android.widget.AbsListView;

final class LoadMoreScrollListener2 implements AbsListView.OnScrollListener
{
  final BaseListFragment page;
  private int threshold = 0;

  public LoadMoreScrollListener2(BaseListFragment page)
  {
    this.page = page;
    this.threshold = 1;
  }

  @Override
  public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    // With threshold 1 and 20 items, first 15 plus 4 visible gives 19 >= 19, so it fires; an empty
    // list never does.
    if ((totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount - this.threshold))
      this.page.retryLoad();
  }

  @Override
  public final void onScrollStateChanged(AbsListView view, int scrollState)
  {
  }
}
