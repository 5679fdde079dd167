package com.baidu.beautyhunting.ui;

import com.handmark.pulltorefresh.library.i;

/**
 * Pull-to-refresh library callback. a() only asks the page for loadMore.
 */
final class PullRefreshListener implements i
{
  final BaseListFragment page;

  PullRefreshListener(BaseListFragment paramBaseListFragment)
  {
    this.page = paramBaseListFragment;
  }

  @Override
  public final void a()
  {
    this.page.retryLoad();
  }
}
