/*
 * Reloads the page through reloadAndClear(false) whenever its a callback fires for a list view;
 * the refresh view passed in is ignored.
 */
package com.baidu.beautyhunting.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.k;

final class ListRefreshListener implements k<ListView>
{
  final BaseListFragment page;

  ListRefreshListener(BaseListFragment page)
  {
    this.page = page;
  }

  @Override
  public final void a(PullToRefreshBase<ListView> refreshView)
  {
    this.page.reloadAndClear(false);
  }
}
