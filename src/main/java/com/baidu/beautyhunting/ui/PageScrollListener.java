/*
 * Measures how far the list has moved during one scroll gesture and calls page.onScrollStart or
 * page.onScrollIdle once that distance passes smallPadding in either direction. Both callbacks
 * first pass the event on to page.imageLoaderHelper. State is kept in page fields: loadCount holds
 * the last scroll state, retryCount the previous first visible position, pendingScrollPos the
 * previous top of the first child (or -1), and scrollCount the running total.
 */
package com.baidu.beautyhunting.ui;

import android.widget.AbsListView;

final class PageScrollListener implements AbsListView.OnScrollListener
{
  final BaseListFragment page;

  PageScrollListener(BaseListFragment page)
  {
    this.page = page;
  }

  @Override
  public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    this.page.imageLoaderHelper.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

    // Distance is tracked only while a scroll is under way, that is, while the last state is not 0
    // (idle).
    if (this.page.loadCount != 0)
    {
      this.page.attachedView = view.getChildAt(0);

      // accumulate the distance scrolled, based on how the first visible child moved
      if (this.page.retryCount == firstVisibleItem)
        if (this.page.pendingScrollPos == -1)
          this.page.pendingScrollPos = this.page.attachedView.getTop();
        else
        {
          // The first row is the same as before, so add how far its top moved; the first event of
          // a gesture only records the top.
          int top = this.page.attachedView.getTop();
          BaseListFragment fragment = this.page;
          fragment.scrollCount = (fragment.scrollCount + (top - this.page.pendingScrollPos));
          this.page.pendingScrollPos = top;
        }

      else if (this.page.retryCount - 1 == firstVisibleItem)
      {
        // The first row moved back by one, so add the new child's height plus its top: a height of
        // 200 and a top of -50 add 150.
        this.page.pendingScrollPos = this.page.attachedView.getTop();
        BaseListFragment fragment = this.page;
        fragment.scrollCount = (fragment.scrollCount + (this.page.attachedView.getHeight() + this.page.pendingScrollPos));
      }
      else if (this.page.retryCount + 1 == firstVisibleItem)
      {
        // The first row advanced by one, so add the new child's top.
        this.page.pendingScrollPos = this.page.attachedView.getTop();
        BaseListFragment fragment = this.page;
        fragment.scrollCount = (fragment.scrollCount + this.page.pendingScrollPos);
      }

      // A jump of two or more rows adds nothing but still updates the stored position.
      this.page.retryCount = firstVisibleItem;

      // During a fling (state 2) the threshold is checked on every scroll event, except when
      // pageNumber is 2 or 4.
      if ((this.page.pageNumber != 2) && (this.page.pageNumber != 4) && (this.page.loadCount == 2))
      {
        if (this.page.scrollCount > this.page.smallPadding)
        {
          this.page.onScrollStart();
        }
        else if (this.page.scrollCount < -this.page.smallPadding)
        {
          this.page.onScrollIdle();
        }
      }
    }
  }

  @Override
  public final void onScrollStateChanged(AbsListView view, int scrollState)
  {
    this.page.imageLoaderHelper.onScrollStateChanged(view, scrollState);

    // loadCount still holds the state from before this change, because it is overwritten only at
    // the end.
    if (scrollState == 0)
    {
      if (this.page.loadCount == 1)
      {
        if (this.page.scrollCount > this.page.smallPadding)
        {
          this.page.onScrollStart();
        }
        else if (this.page.scrollCount < -this.page.smallPadding)
        {
          this.page.onScrollIdle();
        }
      }
      else if ((this.page.retryCount == 0) && (view.getChildAt(0).getTop() > -this.page.switchBarHeight))
      {
        // This runs only when the previous state was not 1, the first row is 0, and its top is
        // above -switchBarHeight.
        this.page.onScrollStart();
      }
      if (this.page.loadCount != 0)
      {
        // Both accumulators reset after any gesture, so the next gesture starts from zero.
        this.page.scrollCount = 0;
        this.page.pendingScrollPos = -1;
      }

    }

    this.page.loadCount = scrollState;
  }
}
