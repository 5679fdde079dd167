/*
 * Forwards its no-argument a callback to page.retryLoad() and does nothing else.
 */
package com.baidu.beautyhunting.ui;

import com.handmark.pulltorefresh.library.i;

final class PullRefreshListener implements i
{
  final BaseListFragment page;

  PullRefreshListener(BaseListFragment page)
  {
    this.page = page;
  }

  @Override
  public final void a()
  {
    this.page.retryLoad();
  }
}
