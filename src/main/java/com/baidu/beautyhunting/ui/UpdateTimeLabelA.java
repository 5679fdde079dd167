/*
 * Returns from a() the page data model's update time, formatted by TimeUtil.formatUpdateTime; it
 * holds no state besides the page.
 */
package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.util.TimeUtil;
import com.handmark.pulltorefresh.library.extras.c;

final class UpdateTimeLabelA implements c
{
  final BaseListFragment page;

  UpdateTimeLabelA(BaseListFragment page)
  {
    this.page = page;
  }

  @Override
  public final String a()
  {
    return TimeUtil.formatUpdateTime(this.page.dataModel.getUpdateTime());
  }
}
