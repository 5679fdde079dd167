/*
 * Opens a private-message session with a nearby user. The tap is logged, then a SessionItem is
 * built from the user's uid, gender code, nickname, district, avatar size and permission flag.
 * That item is passed to the fragment's actionDispatcher as action 103.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.NearByUser;
import com.baidu.beautyhunting.model.SessionItem;
import com.baidu.beautyhunting.stats.ActionLogger;
import com.baidu.beautyhunting.util.TimeUtil;

final class MessageClickListener implements View.OnClickListener {
  final NearbyAdapter adapter;
  private final NearByUser user;

  MessageClickListener(NearbyAdapter adapter, NearByUser user) {
    this.adapter = adapter;
    this.user = user;
  }

  @Override
  public final void onClick(View view) {
      ActionLogger.getInstance(adapter.fragment.context).logAction(adapter.fragment.context, 10085L, "near_by_pm",
	TimeUtil.now(), "");
      // Gender is encoded as "0" for female and "1" otherwise.
      SessionItem sessionItem = new SessionItem(this.user.getUid(), user.isFemale() ? "0" : "1", user.getNickName(), user.getDistrict(),
	adapter.fragment.context.getResources().getDimensionPixelSize(R.dimen.avatar_size), user.isPmiEnabled());
      adapter.fragment.actionDispatcher.onAction(103, 0, null, sessionItem);
  }
}
