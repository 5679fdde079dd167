/*
 * Reloads the page through reloadAndClear(false) each time its a callback fires for a grid view;
 * the view argument is not used.
 */
package com.baidu.beautyhunting.ui;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.k;

final class GridRefreshListener implements k<GridView>
{
  final BaseListFragment page;

  GridRefreshListener(BaseListFragment page)
  {
    this.page = page;
  }

  @Override
  public final void a(PullToRefreshBase<GridView> refreshView)
  {
    this.page.reloadAndClear(false);
  }
}
