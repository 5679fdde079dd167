package com.baidu.beautyhunting.ui;

import android.widget.AbsListView;

final class LoadMoreScrollListener2 implements AbsListView.OnScrollListener
{
  final BaseListFragment page;
  private int threshold = 0;

  public LoadMoreScrollListener2(BaseListFragment paramBaseListFragment)
  {
    this.page = paramBaseListFragment;
    this.threshold = 1;
  }

  @Override
  public final void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
    // For example, first 4 plus 15 visible reaches 20 - 1 and fires loadMore. It repeats on every
    // scroll event there and never fires when the list is empty.
    if ((paramInt3 > 0) && (paramInt1 + paramInt2 >= paramInt3 - this.threshold))
      this.page.retryLoad();
  }

  @Override
  public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
  }
}
