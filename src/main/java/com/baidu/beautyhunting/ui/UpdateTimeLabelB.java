/*
 * Its a() method formats page.dataModel.getUpdateTime() with TimeUtil.formatUpdateTime and keeps
 * no other state.
 */
package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.util.TimeUtil;
import com.handmark.pulltorefresh.library.extras.c;

final class UpdateTimeLabelB
  implements c
{
  final BaseListFragment page;

  UpdateTimeLabelB(BaseListFragment page)
  {
    this.page = page;
  }

  @Override
  public final String a()
  {
    return TimeUtil.formatUpdateTime(this.page.dataModel.getUpdateTime());
  }
}
