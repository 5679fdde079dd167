package com.baidu.beautyhunting.ui;

import android.widget.AbsListView;

/**
 * Passes events to the image loader and sums content movement during a scroll to pick
 * onScrollStart or onScrollIdle.
 */
final class PageScrollListener implements AbsListView.OnScrollListener
{
  final BaseListFragment page;

  PageScrollListener(BaseListFragment paramBaseListFragment)
  {
    this.page = paramBaseListFragment;
  }

  @Override
  public final void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
    this.page.imageLoaderHelper.onScroll(paramAbsListView, paramInt1, paramInt2, paramInt3);

    // loadCount is the previous scroll state, so nothing is tracked while idle (0).
    if (this.page.loadCount != 0)
    {
      this.page.attachedView = paramAbsListView.getChildAt(0);

      // accumulate the distance scrolled, based on how the first visible child moved
      if (this.page.retryCount == paramInt1)
        if (this.page.pendingScrollPos == -1)
          this.page.pendingScrollPos = this.page.attachedView.getTop();
        else
        {
          int i = this.page.attachedView.getTop();
          BaseListFragment localBaseListFragment1 = this.page;
          localBaseListFragment1.scrollCount = (localBaseListFragment1.scrollCount + (i - this.page.pendingScrollPos));
          this.page.pendingScrollPos = i;
        }

      else if (this.page.retryCount - 1 == paramInt1)
      {
        // Index fell by one. For example, a height of 100 and a top of -30 add 70.
        this.page.pendingScrollPos = this.page.attachedView.getTop();
        BaseListFragment localBaseListFragment2 = this.page;
        localBaseListFragment2.scrollCount = (localBaseListFragment2.scrollCount + (this.page.attachedView.getHeight() + this.page.pendingScrollPos));
      }
      else if (this.page.retryCount + 1 == paramInt1)
      {
        // Index rose by one, so the new child's top is added.
        this.page.pendingScrollPos = this.page.attachedView.getTop();
        BaseListFragment localBaseListFragment3 = this.page;
        localBaseListFragment3.scrollCount = (localBaseListFragment3.scrollCount + this.page.pendingScrollPos);
      }

      // Remember the first visible index for the next event.
      this.page.retryCount = paramInt1;

      // State 2 is a fling. Pages 2 and 4 skip this early check.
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
  public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
    this.page.imageLoaderHelper.onScrollStateChanged(paramAbsListView, paramInt);

    if (paramInt == 0)
    {
      // On idle after a touch scroll (1), compare the sum. After other states, restart only when
      // the first item is near the top.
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
      else if ((this.page.retryCount == 0) && (paramAbsListView.getChildAt(0).getTop() > -this.page.switchBarHeight))
      {
        this.page.onScrollStart();
      }
      if (this.page.loadCount != 0)
      {
        this.page.scrollCount = 0;
        this.page.pendingScrollPos = -1;
      }

    }

    // Set last, because the checks above need the previous state.
    this.page.loadCount = paramInt;
  }
}
