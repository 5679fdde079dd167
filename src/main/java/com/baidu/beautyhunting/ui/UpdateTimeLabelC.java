/*
 * Formats the data model's update time through TimeUtil.formatUpdateTime each time a() is called;
 * the page is its only field.
 */
package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.util.TimeUtil;
import com.handmark.pulltorefresh.library.extras.c;

final class UpdateTimeLabelC
  implements c
{
  final BaseListFragment page;

  UpdateTimeLabelC(BaseListFragment page)
  {
    this.page = page;
  }

  @Override
  public final String a()
  {
    return TimeUtil.formatUpdateTime(this.page.dataModel.getUpdateTime());
  }
}
