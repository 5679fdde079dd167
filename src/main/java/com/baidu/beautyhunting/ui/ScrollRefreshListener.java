/*
 * Reloads the page through reloadAndClear(false) whenever its a callback fires for a scroll view;
 * the argument is unused.
 */
package com.baidu.beautyhunting.ui;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.k;

final class ScrollRefreshListener implements k<ScrollView>
{
  final BaseListFragment page;

  ScrollRefreshListener(BaseListFragment page)
  {
    this.page = page;
  }

  @Override
  public final void a(PullToRefreshBase<ScrollView> refreshView)
  {
    this.page.reloadAndClear(false);
  }
}
